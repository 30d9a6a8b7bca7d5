package dev.miroza.namecolor.cache;

import dev.miroza.namecolor.ColorParser;
import dev.miroza.namecolor.PlayerData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;

/**
 * Client-side cache. Receives broadcasts from the server via {@code SyncColorsPayload}
 * and from individual per-player updates when a colour changes.
 * Thread-safe — all writes arrive on the main client thread but reads may happen anywhere.
 */
public final class ClientColorCache {
    private static final Map<UUID, PlayerData> DATA = new ConcurrentHashMap<>();

    private ClientColorCache() {
    }

    /**
     * Null or empty data removes the entry instead of storing it, so individual updates never
     * leave empty records behind.
     */
    public static void put(UUID uuid, PlayerData data) {
        if (data == null || data.isEmpty()) DATA.remove(uuid);
        else DATA.put(uuid, data);
    }

    /** Replace the cache with a broadcast sync. */
    public static void putAll(Map<UUID, PlayerData> map) {
        // Clear followed by putAll is not atomic, so a reader on another thread can briefly see an
        // empty or partly filled cache. Entries are kept exactly as sent, empty ones included.
        DATA.clear();
        DATA.putAll(map);
    }

    /** Returns the coloured display name, or a plain name if no colour is set. */
    public static class_2561 getColoredName(UUID uuid, String playerName) {
        PlayerData data = DATA.get(uuid);
        if (data == null || data.isEmpty())
            return class_2561.method_43470(playerName);
        return ColorParser.coloredName(playerName, data.color());
    }

    /** Raw colour string stored for this player, or "" if not set. */
    public static String getRawColor(UUID uuid) {
        PlayerData data = DATA.get(uuid);
        // Returns "" only when the player has no entry at all.
        return data != null ? data.color() : "";
    }

    /** Whether chat colouring is enabled for this player. */
    public static boolean getColorChat(UUID uuid) {
        PlayerData data = DATA.get(uuid);
        return data != null && data.colorChat();
    }
}
