// Stand-in for Minecraft's RegistryByteBuf: a growable byte buffer that payloads are written to
// and read from; not the game's code.
package net.minecraft;

import java.util.Arrays;

public class class_9129 {
    private byte[] bytes;
    private int writerIndex;
    private int readerIndex;

    public class_9129() { this.bytes = new byte[64]; }

    public class_9129(byte[] bytes) {
        this.bytes = bytes.clone();
        this.writerIndex = bytes.length;
    }

    public void writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("read past the end of the buffer");
        return bytes[readerIndex++];
    }

    /** writeLong */
    public void method_52974(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = (value << 8) | (readByte() & 0xFF);
        return value;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        // This reads on until a byte lacks the high bit, while the game's buffer rejects a VarInt
        // longer than five bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public byte[] toByteArray() { return Arrays.copyOf(bytes, writerIndex); }
}
