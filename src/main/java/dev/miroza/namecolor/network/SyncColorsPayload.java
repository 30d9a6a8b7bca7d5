/*
 * Sends a whole map from UUID to PlayerData in one payload under the id namecolor:sync_colors. The
 * map codec pairs a local UUID codec with PlayerData.CODEC and decodes into a new HashMap.
 */
package dev.miroza.namecolor.network;

import dev.miroza.namecolor.PlayerData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncColorsPayload(Map<UUID, PlayerData> colors) implements class_8710 {

    public static final class_8710.class_9154<SyncColorsPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("namecolor", "sync_colors")
    );

    // UUID written as its most and least significant halves
    private static final class_9139<class_9129, UUID> UUID_CODEC = class_9139.method_56438(
            (UUID uuid, class_9129 buf) -> {
                // The most significant half is written first. The decoder's two readLong calls
                // read the halves back in that order because Java evaluates constructor arguments
                // left to right.
                buf.method_52974(uuid.getMostSignificantBits());
                buf.method_52974(uuid.getLeastSignificantBits());
            },
            (class_9129 buf) -> new UUID(buf.readLong(), buf.readLong())
    );

    public static final class_9139<class_9129, SyncColorsPayload> CODEC = class_9139.method_56434(
            class_9135.method_56377(HashMap::new, UUID_CODEC, PlayerData.CODEC), SyncColorsPayload::colors,
            SyncColorsPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
