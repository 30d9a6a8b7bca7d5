// Stand-in for Minecraft's MathHelper; not the game's code.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /** hsvToRgb: hue, saturation and value in 0..1 to 0xRRGGBB */
    public static int method_15369(float hue, float saturation, float value) {
        // Whole turns are cut from the hue first, so negative hues work too; the game's method
        // does not wrap the hue.
        float h = (hue - (float) Math.floor(hue)) * 6f;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1f - saturation);
        float q = value * (1f - f * saturation);
        float t = value * (1f - (1f - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[] {value, t, p};
            case 1 -> new float[] {q, value, p};
            case 2 -> new float[] {p, value, t};
            case 3 -> new float[] {p, q, value};
            case 4 -> new float[] {t, p, value};
            default -> new float[] {value, p, q};
        };
        return channel(rgb[0]) << 16 | channel(rgb[1]) << 8 | channel(rgb[2]);
    }

    private static int channel(float v) { return Math.max(0, Math.min(255, (int) (v * 255f))); }

    /** clamp */
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
