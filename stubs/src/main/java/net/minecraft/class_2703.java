// Stand-in for Minecraft's PlayerListS2CPacket: records the player's tab-list name when it is
// built, as the game's packet does; not the game's code.
package net.minecraft;

public final class class_2703 {
    private final String playerName;
    private final class_2561 listName;

    public class_2703(class_5893 action, class_3222 player) {
        this.playerName = player.method_5477().getString();
        this.listName = player.method_14206();
    }

    public class_2561 listName() { return listName; }

    @Override public String toString() { return "PlayerList UPDATE_DISPLAY_NAME " + playerName + " -> " + listName; }

    public enum class_5893 {
        /** UPDATE_DISPLAY_NAME */
        field_29139
    }
}
