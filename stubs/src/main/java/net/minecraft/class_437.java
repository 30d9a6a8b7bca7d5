// Stand-in for Minecraft's Screen: holds its widgets, hands clicks and typing to them; not the
// game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    /** width, height */
    public int field_22789;
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    /** client */
    protected class_310 field_22787;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) { this.title = title; }

    /** Called by setScreen: the client and window size, then init builds the widgets. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = new class_327();
        children.clear();
        focused = null;
        method_25426();
    }

    /** init */
    protected void method_25426() {}

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** renderBackground */
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) { method_57735(ctx); }

    /** renderInGameBackground */
    protected void method_57735(class_332 ctx) { ctx.method_25294(0, 0, field_22789, field_22790, 0xC0101010); }

    /** render: the background, then the widgets */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        method_25420(ctx, mouseX, mouseY, delta);
        for (class_339 widget : children) widget.render(ctx, field_22793);
    }

    /** close */
    public void method_25419() { field_22787.method_1507(null); }

    /** shouldPause */
    public boolean method_25421() { return true; }

    /** mouseClicked: the widget under the pointer takes focus and the click */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 widget : children) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                focused = widget;
                widget.onClick();
                return true;
            }
        }
        focused = null;
        return false;
    }

    /** mouseDragged */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    /** A typed character goes to the focused widget. */
    public void charTyped(char c) {
        if (focused != null) focused.charTyped(c);
    }
}
