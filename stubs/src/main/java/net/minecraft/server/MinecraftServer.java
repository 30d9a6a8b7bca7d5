// Stand-in for Minecraft's server on a world folder: players, scoreboard, commands and chat; not
// the game's code.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2995;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    private final Path world;
    private final class_3324 playerManager = new class_3324();
    private final class_2995 scoreboard = new class_2995();
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();

    public MinecraftServer(Path world) { this.world = world; }

    /** Fires SERVER_STARTING, then registers the commands. */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        CommandRegistrationCallback.EVENT.invoker().register(commands, null, null);
    }

    /** getSavePath */
    public Path method_27050(class_5218 savePath) { return world.resolve(savePath.relativePath()).normalize(); }

    /** getPlayerManager */
    public class_3324 method_3760() { return playerManager; }

    /** getScoreboard */
    public class_2995 method_3845() { return scoreboard; }

    /** NAME joins with an offline-mode UUID; client is the local client playing them, or null. */
    public class_3222 join(String name, class_310 client) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, uuid, name);
        if (client != null) {
            player.field_13987.client = client;
            client.connection = player.field_13987;
            client.field_1724 = player;
        }
        playerManager.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(
                player.field_13987, payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    /** Runs a command line without its '/' for a player, or for the console when player is null. */
    public int command(class_3222 player, String line) throws CommandSyntaxException {
        return commands.execute(line, new class_2168(player));
    }

    /** The message passes the decorators, then every player sees it. */
    public void chat(class_3222 sender, String message) {
        class_2561 decorated = ServerMessageDecoratorEvent.EVENT.invoker().decorate(sender, class_2561.method_43470(message));
        ChatLine line = new ChatLine(sender == null ? class_2561.method_43470("Server") : sender.method_5476(), decorated);
        for (class_3222 player : playerManager.method_14571()) player.field_13987.deliver(line);
    }

    public record ChatLine(class_2561 sender, class_2561 message) {
        @Override public String toString() { return "<" + sender + "> " + message; }
    }
}
