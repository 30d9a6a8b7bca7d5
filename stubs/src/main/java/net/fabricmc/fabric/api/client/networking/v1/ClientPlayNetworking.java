// Stand-in for Fabric API's ClientPlayNetworking: payloads cross as bytes in both directions;
// not Fabric's code.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Sends the payload from the running client to the server it is connected to. */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.connection == null) throw new IllegalStateException("Cannot send packets when not in game");
        ServerPlayNetworking.receive(client.connection, PayloadTypeRegistry.playC2S().encode(payload));
    }

    /** Bytes from the server: decoded, then handed on the client's thread to the receiver registered for their id. */
    @SuppressWarnings("unchecked")
    public static class_8710 receive(class_310 client, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(bytes);
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) client.execute(() -> handler.receive(payload, new Context(client)));
        return payload;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {}
}
