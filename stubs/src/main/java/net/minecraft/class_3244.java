// Stand-in for Minecraft's ServerPlayNetworkHandler: the server's end of a player's connection,
// which records what reaches the player; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    /** player */
    public final class_3222 field_14140;
    /** The local client at the other end, or null for a player on another machine. */
    public class_310 client;
    /** Everything that reached the player: payloads, packets, messages and chat lines. */
    public final List<Object> received = new ArrayList<>();

    public class_3244(class_3222 player) { this.field_14140 = player; }

    public void deliver(Object packet) { received.add(packet); }
}
