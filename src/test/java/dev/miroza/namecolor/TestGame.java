/*
 * Helpers shared by the tests: load starts the mod for one environment, server builds and starts a
 * server on a world folder, fromClient delivers a payload as a client would, and received reads
 * back what a player was sent.
 */
package dev.miroza.namecolor;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Loads the mod as the loader does, starts servers and plays a remote player's client. */
final class TestGame {
    private TestGame() {}

    static void load(EnvType environment) throws ReflectiveOperationException {
        FabricLoader.getInstance().launch(environment);
    }

    static MinecraftServer server(Path world) {
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    /** The player's client sends the payload as bytes. */
    static void fromClient(class_3222 player, class_8710 payload) {
        // Encoding through the client-to-server registry means each test also exercises the
        // payload's codec.
        ServerPlayNetworking.receive(player.field_13987, PayloadTypeRegistry.playC2S().encode(payload));
    }

    static <T> List<T> received(class_3222 player, Class<T> type) {
        // Keeps everything recorded for the player that is an instance of type, in the order it
        // arrived.
        return player.field_13987.received.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Styles through ColorParser.parse, so expected values match the mod's own parsing.
     */
    static class_5250 styled(String text, String color) {
        return class_2561.method_43470(text).method_10862(ColorParser.parse(color));
    }
}
