/*
 * Loads the mod as a client with no server started and delivers a colour sync as bytes, as a
 * remote server would, then checks that Bob's display name follows it.
 */
package dev.miroza.namecolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.miroza.namecolor.network.SyncColorsPayload;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** A client on a remote server: the mod's storage is null, and names take the synced colours. */
class RemoteClientTest {

    @Test
    void displayNamesTakeTheColourSyncedFromTheServer() throws ReflectiveOperationException {
        TestGame.load(EnvType.CLIENT);
        class_310 client = new class_310(320, 240);
        class_1657 bob = new class_1657(UUID.randomUUID(), "Bob");
        assertEquals(class_2561.method_43470("Bob"), bob.method_5476());

        SyncColorsPayload sync = new SyncColorsPayload(Map.of(bob.method_5667(), new PlayerData("&b&l", false)));
        // The handler is passed to client.execute, so the assertion below relies on it having run
        // by the time receive returns.
        ClientPlayNetworking.receive(client, PayloadTypeRegistry.playS2C().encode(sync));
        // No server was started here, so the styled name can only come from the synced map.
        assertNull(NameColorMod.getStorage());
        assertEquals(TestGame.styled("Bob", "&b&l"), bob.method_5476());
    }
}
