package dev.miroza.namecolor;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Stores per-player colour preferences.
 * <ul>
 *   <li>{@code color} – the raw colour string (e.g. {@code &cRed&6Text} or {@code #FF69B4})</li>
 *   <li>{@code colorChat} – whether the colour is also applied to their chat messages</li>
 * </ul>
 */
public record PlayerData(String color, boolean colorChat) {

    /**
     * Its empty colour makes isEmpty() true, which marks "no colour chosen".
     */
    public static final PlayerData DEFAULT = new PlayerData("", false);

    /**
     * The codec writes color and then colorChat. Both sides of the connection must use this same
     * order.
     */
    public static final class_9139<class_9129, PlayerData> CODEC =
            class_9139.method_56435(
                    class_9135.field_48554, PlayerData::color,
                    class_9135.field_48547, PlayerData::colorChat,
                    PlayerData::new);

    /**
     * A null colour and a whitespace-only colour both count as no colour.
     */
    public boolean isEmpty() {
        return color == null || color.isBlank();
    }
}
