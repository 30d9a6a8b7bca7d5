// Stand-in for Minecraft's PlayerManager; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public void add(class_3222 player) { players.add(player); }

    /** getPlayerList */
    public List<class_3222> method_14571() { return List.copyOf(players); }

    /** sendToAll */
    public void method_14581(Object packet) {
        for (class_3222 player : players) player.field_13987.deliver(packet);
    }
}
