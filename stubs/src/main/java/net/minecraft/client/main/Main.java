// Stand-in for the game: loads the mods as Fabric Loader does, hosts a world with a local client
// and plays the players' part from standard input, one action a line; not the game's code.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_268;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private static final Map<String, class_3222> PLAYERS = new LinkedHashMap<>();
    private static final Map<class_3222, Integer> SEEN = new HashMap<>();
    private static int mouseX, mouseY;

    private Main() {}

    public static void main(String[] args) throws Exception {
        // The world folder is the first argument or run/world; the game's Main parses named
        // options, such as its game directory, instead.
        Path world = Path.of(args.length > 0 ? args[0] : "run/world");
        // In the game, Fabric Loader has loaded the mods before Main runs; here Main asks for that
        // itself before the server starts.
        FabricLoader.getInstance().launch(EnvType.CLIENT);
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        class_310 client = new class_310(320, 240);
        System.out.println("World " + world.toAbsolutePath().normalize() + " started; window 320x240");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            class_437 screenBefore = client.screen;
            boolean input = false;
            try {
                input = act(server, client, line);
            } catch (CommandSyntaxException | IllegalArgumentException e) {
                System.out.println("  error: " + e.getMessage());
            }
            for (class_3222 player : PLAYERS.values()) {
                List<Object> received = player.field_13987.received;
                for (int i = SEEN.getOrDefault(player, 0); i < received.size(); i++) {
                    System.out.println("  " + player.method_5477().getString() + " receives " + received.get(i));
                }
                SEEN.put(player, received.size());
            }
            if (client.screen != screenBefore) {
                System.out.println(client.screen == null ? "  screen closed" : "  screen opened: " + client.screen.getClass().getSimpleName());
            }
            // A frame is printed only as the texts a screen draws, after input or a newly opened
            // screen; the game redraws its window every frame.
            if (input || (client.screen != null && client.screen != screenBefore)) printFrame(client);
        }
    }

    /** Carries out one action; true when it was the local player's mouse or keyboard. */
    private static boolean act(MinecraftServer server, class_310 client, String line) throws CommandSyntaxException {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> PLAYERS.put(rest, server.join(rest, PLAYERS.isEmpty() ? client : null));
            case "list" -> PLAYERS.values().forEach(p -> {
                class_268 team = server.method_3845().method_1164(p.method_5477().getString());
                System.out.println("  " + p.method_5477().getString() + ": display " + p.method_5476()
                        + ", tab list " + p.method_14206() + ", team " + (team == null ? "none" : team));
            });
            case "click", "drag" -> {
                if (client.screen == null) return true;
                String[] xy = rest.split(" ");
                int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
                if (words[0].equals("click")) client.screen.method_25402(x, y, 0);
                else client.screen.method_25403(x, y, 0, x - mouseX, y - mouseY);
                mouseX = x;
                mouseY = y;
                return true;
            }
            case "type" -> {
                if (client.screen != null) rest.chars().forEach(c -> client.screen.charTyped((char) c));
                return true;
            }
            default -> {
                class_3222 player = PLAYERS.get(words[0]);
                if (player == null) throw new IllegalArgumentException("no player named " + words[0] + " has joined");
                if (rest.startsWith("/")) server.command(player, rest.substring(1));
                else server.chat(player, rest);
            }
        }
        return false;
    }

    private static void printFrame(class_310 client) {
        if (client.screen == null) {
            System.out.println("  no screen is open");
            return;
        }
        class_332 frame = new class_332();
        client.screen.method_25394(frame, mouseX, mouseY, 0);
        System.out.println("  frame: " + frame.texts());
    }
}
