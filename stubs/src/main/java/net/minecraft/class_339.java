// Stand-in for Minecraft's ClickableWidget; not the game's code.
package net.minecraft;

public abstract class class_339 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** getY */
    public int method_46427() { return y; }

    /**
     * Only the bounds decide here, unlike the game's widget, which also requires being active and
     * visible.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onClick();

    public void charTyped(char c) {}

    public void render(class_332 ctx, class_327 textRenderer) {
        ctx.method_49601(x, y, width, height, 0xFFA0A0A0);
        ctx.method_27534(textRenderer, label(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    protected class_2561 label() { return message; }
}
