// Stand-in for Minecraft's ServerPlayerEntity; not the game's code.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    /** networkHandler: this player's connection */
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(MinecraftServer server, UUID uuid, String name) {
        super(uuid, name);
        this.server = server;
    }

    /** getServer */
    public MinecraftServer method_5682() { return server; }

    /** getPlayerListName: null, so the tab list shows the plain name (the mod's mixin colours it) */
    public class_2561 method_14206() { return null; }

    /** sendMessage: the message reaches this player's client */
    public void method_7353(class_2561 message, boolean overlay) { field_13987.deliver(message); }
}
