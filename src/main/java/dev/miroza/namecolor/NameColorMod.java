package dev.miroza.namecolor;

import dev.miroza.namecolor.network.OpenColorGuiPayload;
import dev.miroza.namecolor.network.SetColorPayload;
import dev.miroza.namecolor.network.SyncColorsPayload;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_268;
import net.minecraft.class_2703;
import net.minecraft.class_2995;
import net.minecraft.class_3222;
import net.minecraft.class_5251;

public final class NameColorMod implements ModInitializer {

    public static final String MOD_ID = "namecolor";

    private static NameColorStorage storage;

    /* Cached list of actual colour formattings (no modifiers / reset) */
    private static final List<class_124> COLOR_FORMATTINGS = Arrays.stream(class_124.values())
            .filter(class_124::method_543)
            .toList();

    @Override
    public void onInitialize() {

        /* ── Register payload types ────────────────────────────────────── */
        PayloadTypeRegistry.playS2C().register(OpenColorGuiPayload.ID, OpenColorGuiPayload.CODEC);
        // Payload types must be registered before any send or receive. onInitialize runs before a
        // server starts.
        PayloadTypeRegistry.playS2C().register(SyncColorsPayload.ID,   SyncColorsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SetColorPayload.ID,     SetColorPayload.CODEC);

        /* ── Load storage on server start ──────────────────────────────── */
        ServerLifecycleEvents.SERVER_STARTING.register(server ->
            storage = new NameColorStorage(server));

        /* ── Register /namecolor command ───────────────────────────────── */
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            NameColorCommand.register(dispatcher));

        /* ── On player join: apply saved colour & sync state ───────────── */
        ServerPlayConnectionEvents.JOIN.register((handler, sender, srv) -> {
            class_3222 player = handler.field_14140;
            // storage is assigned on SERVER_STARTING, so it is set by the time anyone joins. An
            // unknown player gets DEFAULT, and its "" colour takes the team-removal path.
            PlayerData data = storage.get(player.method_5667());
            applyTeamColor(player, data.color());
            // A join changes no stored data, so only the joining player needs the full map.
            sender.sendPacket(new SyncColorsPayload(buildSyncMap()));
        });

        /* ── Handle colour-save packets from clients ───────────────────── */
        ServerPlayNetworking.registerGlobalReceiver(SetColorPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // Client input is sanitised before it is stored. An empty result deletes the stored
            // entry and takes the player off their "nc_" team.
            String sanitised = sanitiseColor(payload.color());

            storage.set(player.method_5667(), sanitised, payload.colorChat());
            applyTeamColor(player, sanitised);

            // Broadcast updated colour data to every connected client
            SyncColorsPayload syncPayload = new SyncColorsPayload(buildSyncMap());
            // Every connected client receives the whole map, not only this change.
            for (class_3222 p : context.server().method_3760().method_14571()) {
                ServerPlayNetworking.send(p, syncPayload);
            }
            // Refresh this player's tab-list entry for everyone
            context.server().method_3760()
                   .method_14581(new class_2703(
                           class_2703.class_5893.field_29139, player));

            player.method_7353(
                    class_2561.method_43470("✔ Preferences updated!").method_27694(s -> s.method_10977(class_124.field_1060)),
                    false);
        });

        /* ── Colour chat messages if the player opted in ──────────────── */
        ServerMessageDecoratorEvent.EVENT.register(
            ServerMessageDecoratorEvent.CONTENT_PHASE,
            (sender, message) -> {
                // A message with no sender player passes through unchanged.
                if (sender == null) return message;
                PlayerData data = storage.get(sender.method_5667());
                if (data.isEmpty() || !data.colorChat()) return message;
                // The entire message gets one style. A multi-colour string like "&cR&6a" colours
                // chat with its last colour only.
                return message.method_27661().method_10862(ColorParser.parse(data.color()));
            }
        );
    }

    /* ── Helpers ───────────────────────────────────────────────────────── */

    private Map<UUID, PlayerData> buildSyncMap() {
        Map<UUID, PlayerData> syncMap = new HashMap<>();
        // UUID.fromString throws IllegalArgumentException for a key loaded from the file that is
        // not a valid UUID.
        storage.all().forEach((uuidStr, data) -> syncMap.put(UUID.fromString(uuidStr), data));
        return syncMap;
    }

    public static NameColorStorage getStorage() { return storage; }

    /** Open the GUI for a player (call from command execution). */
    public static void openGui(class_3222 player) {
        // storage is null until the first SERVER_STARTING. Until then the GUI opens with DEFAULT
        // settings.
        PlayerData data = storage != null ? storage.get(player.method_5667()) : PlayerData.DEFAULT;
        ServerPlayNetworking.send(player, new OpenColorGuiPayload(data.color(), data.colorChat()));
    }

    /**
     * Apply (or remove) a scoreboard team for the player.
     * Legacy colours become the team colour; hex colours are carried by the team prefix.
     */
    static void applyTeamColor(class_3222 player, String colorStr) {
        class_2995 sb = player.method_5682().method_3845();

        // The name is "nc_" plus the first 12 characters of method_5845 with dashes removed, 15
        // characters in all. substring throws if fewer than 12 remain.
        String teamName = "nc_" + player.method_5845().replace("-", "").substring(0, 12);
        // The same method_5477().getString() value is the member key for method_1157 and
        // method_1172 below.
        class_268 oldTeam = sb.method_1164(player.method_5477().getString());

        if (colorStr == null || colorStr.isBlank()) {
            // No colour -- remove from our custom team only if we own it
            if (oldTeam != null && oldTeam.method_1197().equals(teamName)) {
                sb.method_1157(player.method_5477().getString(), oldTeam);
            }
            return;
        }

        // Obtain / create our team
        class_268 team = sb.method_1153(teamName);
        if (team == null) {
            sb.method_1171(teamName);
            team = sb.method_1153(teamName);
        }

        // Move player off any other team they are currently on
        if (oldTeam != null && !oldTeam.method_1197().equals(teamName)) {
            sb.method_1157(player.method_5477().getString(), oldTeam);
        }

        class_5251 tc = ColorParser.primaryColor(colorStr);
        // Colours without a matching legacy formatting fall back to RESET
        class_124 fmt = tc != null ? formattingFromTextColor(tc) : class_124.field_1070;
        // fmt is null when no legacy colour equals tc, so the team colour becomes field_1070. The
        // exact RGB then travels in the prefix instead.
        team.method_1141(fmt != null ? fmt : class_124.field_1070);

        // If we have a hex colour, push a style carrying the exact RGB into the prefix
        if (fmt == null && tc != null) {
            team.method_1138(class_2561.method_43470("").method_10862(
                    class_2583.field_24360.method_27703(tc)));
        } else {
            // This clears a hex prefix left over from a previous colour.
            team.method_1138(class_2561.method_43473());
        }

        sb.method_1172(player.method_5477().getString(), team);
    }

    /** Map a colour back to the matching legacy formatting (for the team colour). */
    private static class_124 formattingFromTextColor(class_5251 tc) {
        for (class_124 cf : COLOR_FORMATTINGS) {
            // The first formatting whose colour equals tc wins. A null return means no formatting
            // matched.
            if (Objects.equals(class_5251.method_27718(cf), tc)) return cf;
        }
        return null; // hex colour – handled separately via prefix-component
    }

    /**
     * Strip characters that are not valid colour-string characters,
     * and enforce a maximum length.
     */
    private static String sanitiseColor(String raw) {
        if (raw == null) return "";
        // Allow: & codes, # hex, hex digits, colour and format letters, digits
        String stripped = raw.replaceAll("[^&#0-9a-fA-Fk-rK-R]", "").strip();
        // "&#FF69B4" takes 8 of the 16 characters, which leaves room for four two-character
        // modifier codes.
        return stripped.length() > 16 ? stripped.substring(0, 16) : stripped;
    }
}
