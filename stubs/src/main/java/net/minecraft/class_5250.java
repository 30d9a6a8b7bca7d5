// Stand-in for Minecraft's MutableText: a literal string with one style; not the game's code.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final String string;
    private class_2583 style;

    class_5250(String string, class_2583 style) {
        this.string = string;
        this.style = style;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** styled */
    public class_5250 method_27694(UnaryOperator<class_2583> op) { return method_10862(op.apply(style)); }

    @Override public class_5250 method_27661() { return new class_5250(string, style); }
    @Override public String getString() { return string; }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && t.string.equals(string) && t.style.equals(style);
    }
    @Override public int hashCode() { return string.hashCode() * 31 + style.hashCode(); }
    @Override public String toString() {
        // Prints the string quoted, plus the style unless it is empty; the game's text prints its
        // content and style in another form.
        return style.equals(class_2583.field_24360) ? "\"" + string + "\"" : "\"" + string + "\"" + style;
    }
}
