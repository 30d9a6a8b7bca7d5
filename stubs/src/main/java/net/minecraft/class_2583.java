// Stand-in for Minecraft's Style (immutable); not the game's code.
package net.minecraft;

import java.util.StringJoiner;

/**
 * Only the colour and the five formatting flags are kept. The game's Style also carries click and
 * hover events, insertion text and a font, which this record cannot hold.
 */
public record class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined,
                         Boolean strikethrough, Boolean obfuscated) {

    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null);

    /** withColor(TextColor) */
    public class_2583 method_27703(class_5251 c) {
        return new class_2583(c, bold, italic, underlined, strikethrough, obfuscated);
    }

    /** withColor(Formatting) */
    public class_2583 method_10977(class_124 f) { return method_27703(class_5251.method_27718(f)); }

    /** withColor(int rgb) */
    public class_2583 method_36139(int rgb) { return method_27703(class_5251.method_27717(rgb)); }

    /** withBold */
    public class_2583 method_10982(Boolean b) { return new class_2583(color, b, italic, underlined, strikethrough, obfuscated); }

    /** withItalic */
    public class_2583 method_10978(Boolean b) { return new class_2583(color, bold, b, underlined, strikethrough, obfuscated); }

    /** withUnderline */
    public class_2583 method_30938(Boolean b) { return new class_2583(color, bold, italic, b, strikethrough, obfuscated); }

    /** withStrikethrough */
    public class_2583 method_36140(Boolean b) { return new class_2583(color, bold, italic, underlined, b, obfuscated); }

    /** withObfuscated */
    public class_2583 method_36141(Boolean b) { return new class_2583(color, bold, italic, underlined, strikethrough, b); }

    @Override
    public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        if (color != null) j.add("color=" + color);
        if (Boolean.TRUE.equals(bold)) j.add("bold");
        if (Boolean.TRUE.equals(italic)) j.add("italic");
        if (Boolean.TRUE.equals(underlined)) j.add("underlined");
        if (Boolean.TRUE.equals(strikethrough)) j.add("strikethrough");
        if (Boolean.TRUE.equals(obfuscated)) j.add("obfuscated");
        return j.toString();
    }
}
