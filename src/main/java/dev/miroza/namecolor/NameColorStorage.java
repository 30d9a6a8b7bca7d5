package dev.miroza.namecolor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persists player colour data as a JSON file under:
 *   &lt;world&gt;/data/namecolor.json
 *
 * Format: { "&lt;uuid&gt;": { "color": "&cRed&6Text", "colorChat": false }, ... }
 *
 * Automatically migrates the old format { "&lt;uuid&gt;": "colorString", ... }
 * on load so existing data isn't lost.
 */
public final class NameColorStorage {

    private static final Logger LOGGER = LoggerFactory.getLogger("namecolor/storage");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type MAP_TYPE = new TypeToken<Map<String, PlayerData>>() {}.getType();

    private final Map<String, PlayerData> data = new HashMap<>();
    private final Path filePath;

    public NameColorStorage(MinecraftServer server) {
        this.filePath = server
                .method_27050(class_5218.field_24188)
                .resolve("data")
                .resolve("namecolor.json");
        // Loading in the constructor means the file is read before the first player joins.
        load();
    }

    /** Returns the {@link PlayerData} for a player, or {@link PlayerData#DEFAULT} if unset. */
    public PlayerData get(UUID uuid) {
        // Keys are uuid.toString(). set and buildSyncMap depend on this same string form.
        return data.getOrDefault(uuid.toString(), PlayerData.DEFAULT);
    }

    /** Sets colour + colorChat for a player and persists immediately. */
    public void set(UUID uuid, String color, boolean colorChat) {
        // A blank colour removes the entry, so get falls back to DEFAULT and the key disappears
        // from the file.
        if (color == null || color.isBlank()) {
            data.remove(uuid.toString());
        } else {
            data.put(uuid.toString(), new PlayerData(color, colorChat));
        }
        // Every set rewrites the whole file on the calling thread. A failed save is only logged,
        // and the in-memory change remains.
        save();
    }

    /** Returns an immutable copy of all stored player data (keyed by UUID string). */
    public Map<String, PlayerData> all() {
        // This is a snapshot, so later set calls do not change a map already returned.
        return Map.copyOf(data);
    }

    /* ------------------------------------------------------------------ */

    private void load() {
        if (!Files.exists(filePath)) return;
        try (Reader r = Files.newBufferedReader(filePath, StandardCharsets.UTF_8)) {
            // Peek at the raw JSON so we can detect old-format entries
            JsonElement root = JsonParser.parseReader(r);
            // A non-object root leaves the map empty. The next save then overwrites the file with
            // only the entries set afterwards.
            if (!root.isJsonObject()) return;
            JsonObject obj = root.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                JsonElement val = entry.getValue();
                if (val.isJsonPrimitive()) {
                    // Old format: the player data is just a plain string
                    data.put(entry.getKey(), new PlayerData(val.getAsString(), false));
                } else if (val.isJsonObject()) {
                    data.put(entry.getKey(), GSON.fromJson(val, PlayerData.class));
                }
            }
        } catch (Exception e) {
            // Entries read before a failure stay loaded. The next save replaces the file with
            // whatever is in memory, so the unreadable file is kept as namecolor.json.bak.
            LOGGER.error("Failed to load namecolor.json", e);
            try {
                Files.copy(filePath, filePath.resolveSibling("namecolor.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException copyFailure) {
                LOGGER.error("Failed to keep a copy of namecolor.json", copyFailure);
            }
        }
    }

    private void save() {
        try {
            // On a new world the data directory may not exist yet.
            Files.createDirectories(filePath.getParent());
            try (Writer w = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
                GSON.toJson(data, w);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save namecolor.json", e);
        }
    }
}
