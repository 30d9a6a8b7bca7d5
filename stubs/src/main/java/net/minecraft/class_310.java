// Stand-in for Minecraft's MinecraftClient: a window of a fixed GUI size with one open screen;
// nothing is rendered; not the game's code.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final int width;
    public final int height;
    /** player: the client's own player */
    public class_1657 field_1724;
    /** The open screen, or null. */
    public class_437 screen;
    /** The server's end of this client's connection, or null when it plays on no server here. */
    public class_3244 connection;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() { return instance; }

    /** Runs the task on the client's (only) thread. */
    public void execute(Runnable task) { task.run(); }

    /** setScreen: null closes the open screen */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }
}
