/*
 * Encodes each network payload into a buffer, decodes it back and compares the two, then pins the
 * byte order of SetColorPayload.
 */
package dev.miroza.namecolor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.miroza.namecolor.network.OpenColorGuiPayload;
import dev.miroza.namecolor.network.SetColorPayload;
import dev.miroza.namecolor.network.SyncColorsPayload;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

class PayloadWireTest {

    private static <T> T roundTrip(class_9139<class_9129, T> codec, T value) {
        class_9129 out = new class_9129();
        codec.encode(out, value);
        class_9129 in = new class_9129(out.toByteArray());
        T decoded = codec.decode(in);
        // No bytes may be left over, so the decoder reads exactly what the encoder wrote.
        assertEquals(0, in.readableBytes());
        return decoded;
    }

    @Test
    void eachPayloadDecodesToWhatWasEncoded() {
        OpenColorGuiPayload open = new OpenColorGuiPayload("&#FF69B4", true);
        assertEquals(open, roundTrip(OpenColorGuiPayload.CODEC, open));
        SetColorPayload set = new SetColorPayload("&c&l", false);
        assertEquals(set, roundTrip(SetColorPayload.CODEC, set));
        SyncColorsPayload sync = new SyncColorsPayload(Map.of(
                new UUID(1, 2), new PlayerData("&a", true),
                UUID.randomUUID(), new PlayerData("#123456", false)));
        assertEquals(sync, roundTrip(SyncColorsPayload.CODEC, sync));
    }

    @Test
    void colourIsWrittenBeforeTheChatFlag() {
        class_9129 out = new class_9129();
        SetColorPayload.CODEC.encode(out, new SetColorPayload("&c", true));
        // One length byte 2, the two characters of "&c", then 1 for a true chat flag.
        assertArrayEquals(new byte[] {2, '&', 'c', 1}, out.toByteArray());
    }
}
