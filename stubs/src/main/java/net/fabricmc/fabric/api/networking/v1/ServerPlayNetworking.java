// Stand-in for Fabric API's ServerPlayNetworking: payloads cross as bytes in both directions;
// not Fabric's code.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Encodes the payload; the player's end decodes it, and a local client handles it. */
    public static void send(class_3222 player, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
        class_3244 connection = player.field_13987;
        connection.deliver(connection.client != null
                ? ClientPlayNetworking.receive(connection.client, bytes)
                : PayloadTypeRegistry.playS2C().decode(bytes));
    }

    /** Bytes from a player's client: decoded and handed to the receiver registered for their id. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3244 connection, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(bytes);
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        class_3222 player = connection.field_14140;
        if (handler != null) handler.receive(payload, new Context(player, player.method_5682()));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player, MinecraftServer server) {}
}
