// Stand-in for Minecraft's RenderLayer; not the game's code.
package net.minecraft;

public final class class_1921 {
    private static final class_1921 GUI = new class_1921();

    private class_1921() {}

    /** getGui */
    public static class_1921 method_51784() { return GUI; }
}
