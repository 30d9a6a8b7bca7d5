// Stand-in for Minecraft's PacketCodecs; not the game's code.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.IntFunction;

public final class class_9135 {
    private class_9135() {}

    /** STRING: VarInt byte length, then UTF-8 */
    public static final class_9139<class_9129, String> field_48554 = class_9139.method_56438(
            (String value, class_9129 buf) -> {
                // No length limit is checked here; the game's STRING codec refuses strings longer
                // than 32767 characters on both encode and decode.
                byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
                buf.writeVarInt(utf8.length);
                for (byte b : utf8) buf.writeByte(b);
            },
            buf -> {
                byte[] utf8 = new byte[buf.readVarInt()];
                for (int i = 0; i < utf8.length; i++) utf8[i] = buf.readByte();
                return new String(utf8, StandardCharsets.UTF_8);
            });

    /** BOOL: one byte */
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.method_56438(
            (Boolean value, class_9129 buf) -> buf.writeByte(value ? 1 : 0),
            buf -> buf.readByte() != 0);

    /** map: VarInt size, then each key and value */
    public static <B extends class_9129, K, V, M extends Map<K, V>> class_9139<B, M> method_56377(
            IntFunction<? extends M> factory, class_9139<? super B, K> keyCodec, class_9139<? super B, V> valueCodec) {
        return class_9139.method_56438((M map, B buf) -> {
            buf.writeVarInt(map.size());
            map.forEach((k, v) -> {
                keyCodec.encode(buf, k);
                valueCodec.encode(buf, v);
            });
        }, buf -> {
            int size = buf.readVarInt();
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) {
                K key = keyCodec.decode(buf);
                map.put(key, valueCodec.decode(buf));
            }
            return map;
        });
    }
}
