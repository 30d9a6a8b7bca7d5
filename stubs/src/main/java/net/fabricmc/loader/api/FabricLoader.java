// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and runs its
// entrypoints; not Fabric's code.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private EnvType environmentType = EnvType.SERVER;

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public EnvType getEnvironmentType() { return environmentType; }

    /** Runs every mod's main entrypoints, then, when a local client runs, their client entrypoints. */
    public void launch(EnvType environmentType) throws ReflectiveOperationException {
        this.environmentType = environmentType;
        List<JsonObject> mods = mods();
        // Each entrypoint entry is read here only as a plain class name. Fabric also accepts an
        // object with value and adapter fields, and a member reference written Class::member, and
        // both fail in this stub. A server entrypoint list is never run here.
        for (String name : entrypoints(mods, "main")) {
            Class.forName(name).asSubclass(ModInitializer.class).getDeclaredConstructor().newInstance().onInitialize();
        }
        if (environmentType != EnvType.CLIENT) return;
        for (String name : entrypoints(mods, "client")) {
            Class.forName(name).asSubclass(ClientModInitializer.class).getDeclaredConstructor().newInstance().onInitializeClient();
        }
    }

    /** The fabric.mod.json of every mod on the class path. */
    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private static List<String> entrypoints(List<JsonObject> mods, String kind) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) names.add(name.getAsString());
        }
        return names;
    }
}
