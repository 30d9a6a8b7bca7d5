// Stand-in for Minecraft's ServerCommandSource; not the game's code.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2168 {
    private final class_3222 player;

    /** A source for a player, or for the server console when player is null. */
    public class_2168(class_3222 player) { this.player = player; }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
