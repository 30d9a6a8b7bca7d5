// Stand-in for Fabric API's PayloadTypeRegistry: keeps each payload type's codec and puts a
// payload on the wire as its id followed by its fields; not Fabric's code.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry();

    private final Map<String, class_9139<? super class_9129, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry playS2C() { return PLAY_S2C; }

    public static PayloadTypeRegistry playC2S() { return PLAY_C2S; }

    /**
     * Registering returns nothing in this stub, unlike Fabric API, where register returns the
     * payload type it registered.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(id.id().toString(), codec) != null) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
        }
    }

    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        String id = payload.method_56479().id().toString();
        var codec = (class_9139<? super class_9129, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered");
        class_9129 buf = new class_9129();
        class_9135.field_48554.encode(buf, id);
        codec.encode(buf, payload);
        return buf.toByteArray();
    }

    public class_8710 decode(byte[] bytes) {
        class_9129 buf = new class_9129(bytes);
        String id = class_9135.field_48554.decode(buf);
        var codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered");
        class_8710 payload = codec.decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " left bytes unread");
        return payload;
    }
}
