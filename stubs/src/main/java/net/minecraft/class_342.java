// Stand-in for Minecraft's TextFieldWidget; not the game's code.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** setMaxLength */
    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    /** setText: cut to the maximum length; the changed-listener hears it */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

    public String getText() { return text; }

    @Override public void onClick() {}

    @Override public void charTyped(char c) {
        // Each character is appended at the end, unlike the game's field, which inserts at the
        // cursor and skips characters not allowed in chat.
        if (text.length() < maxLength) method_1852(text + c);
    }

    @Override protected class_2561 label() {
        return text.isEmpty() && placeholder != null ? placeholder : class_2561.method_43470(text);
    }
}
