// Stand-in for Minecraft's TextColor; not the game's code.
package net.minecraft;

public final class class_5251 {
    private final int rgb;
    private final String name;

    private class_5251(int rgb, String name) {
        this.rgb = rgb & 0xFFFFFF;
        this.name = name;
    }

    /** fromRgb */
    public static class_5251 method_27717(int rgb) { return new class_5251(rgb, null); }

    /** fromFormatting: null for a formatting that is not a colour */
    public static class_5251 method_27718(class_124 formatting) {
        Integer rgb = formatting.method_532();
        return rgb == null ? null : new class_5251(rgb, formatting.method_537());
    }

    public int rgb() { return rgb; }

    @Override public boolean equals(Object o) { return o instanceof class_5251 c && c.rgb == rgb; }
    @Override public int hashCode() { return rgb; }
    @Override public String toString() { return name != null ? name : String.format("#%06X", rgb); }
}
