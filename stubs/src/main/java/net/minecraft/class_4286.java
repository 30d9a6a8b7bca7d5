// Stand-in for Minecraft's CheckboxWidget; not the game's code.
package net.minecraft;

public class class_4286 extends class_339 {
    private boolean checked;
    private final Callback callback;

    private class_4286(int x, int y, int width, class_2561 message, boolean checked, Callback callback) {
        super(x, y, width, 17, message);
        this.checked = checked;
        this.callback = callback;
    }

    /** builder */
    public static Builder method_54787(class_2561 message, class_327 textRenderer) { return new Builder(message, textRenderer); }

    public boolean isChecked() { return checked; }

    @Override public void onClick() {
        checked = !checked;
        if (callback != null) callback.onValueChange(this, checked);
    }

    /**
     * The tick shows as a text prefix on the label here, while the game's checkbox draws a box
     * texture beside its message.
     */
    @Override protected class_2561 label() { return class_2561.method_43470((checked ? "[x] " : "[ ] ") + message.getString()); }

    @FunctionalInterface
    public interface Callback {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    public static final class Builder {
        private final class_2561 message;
        private final class_327 textRenderer;
        private int x, y;
        private boolean checked;
        private Callback callback;

        private Builder(class_2561 message, class_327 textRenderer) {
            this.message = message;
            this.textRenderer = textRenderer;
        }

        /** pos */
        public Builder method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** checked */
        public Builder method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        /** callback */
        public Builder method_54791(Callback callback) {
            this.callback = callback;
            return this;
        }

        /** build: the box and its label are one clickable width */
        public class_4286 method_54788() {
            return new class_4286(x, y, 21 + textRenderer.method_27525(message), message, checked, callback);
        }
    }
}
