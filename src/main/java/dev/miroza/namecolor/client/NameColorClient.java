/*
 * Registers two client packet receivers at startup. One opens a ColorPickerScreen seeded with the
 * player's current colour and chat flag. The other replaces the whole ClientColorCache with the
 * server's colour map. Both pass their work to the client's execute queue instead of acting inside
 * the receiver.
 */
package dev.miroza.namecolor.client;

import dev.miroza.namecolor.cache.ClientColorCache;
import dev.miroza.namecolor.client.screen.ColorPickerScreen;
import dev.miroza.namecolor.network.OpenColorGuiPayload;
import dev.miroza.namecolor.network.SyncColorsPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client-side initializer.
 *
 * Responsibilities:
 *  – Opens the colour-picker screen when the server sends {@link OpenColorGuiPayload}.
 *  – Populates / updates {@link ClientColorCache} when the server sends {@link SyncColorsPayload}.
 */
@Environment(EnvType.CLIENT)
public final class NameColorClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The screen is built inside execute, so it is created and shown on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(OpenColorGuiPayload.ID, (payload, context) ->
                context.client().execute(() ->
                        context.client().method_1507(
                                new ColorPickerScreen(payload.currentColor(), payload.colorChat()))));

        // putAll clears before copying, so a player absent from the payload loses any cached
        // colour.
        ClientPlayNetworking.registerGlobalReceiver(SyncColorsPayload.ID, (payload, context) ->
                context.client().execute(() -> ClientColorCache.putAll(payload.colors())));
    }
}
