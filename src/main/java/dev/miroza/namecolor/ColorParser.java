package dev.miroza.namecolor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;

/**
 * Parses colour strings into MC {@link class_2583} objects.
 *
 * <ul>
 *   <li>{@code &aGreen}, {@code &lBold}, {@code &cR&6a&er&ab}  -- legacy codes</li>
 *   <li>{@code #FF69B4}  -- bare hex (6 digits)</li>
 *   <li>{@code &#FF69B4}  -- bare hex with &amp; prefix</li>
 * </ul>
 */
public final class ColorParser {

    /**
     * The "&" before "#" is optional, so "#FF69B4" and "&#FF69B4" match alike. Exactly six hex
     * digits are required, so "#FFF" does not match.
     */
    private static final Pattern HEX_PATTERN  = Pattern.compile("(?:&)?#([0-9a-fA-F]{6})");
    /**
     * Only 0-9, a-f, k-o and r are accepted, in either case. Any other letter after "&" is not
     * matched.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("&([0-9a-fk-orA-FK-OR])");

    private ColorParser() {}

    /**
     * Parse a colour string and return an equivalent {@link class_2583}.
     * Returns {@link class_2583#field_24360} for blank or unparseable input.
     */
    public static class_2583 parse(String raw) {
        if (raw == null || raw.isBlank()) return class_2583.field_24360;

        // 1. Hex colour
        Matcher hexMatcher = HEX_PATTERN.matcher(raw);
        // A hex colour anywhere in the string wins over legacy codes, and only its first match
        // counts. In "&c#00FF00&l" the &c is ignored and only the codes after the hex are applied.
        if (hexMatcher.find()) {
            // Six hex digits fit in 24 bits, so this cannot overflow; "FF69B4" gives 16738740.
            int rgb = Integer.parseInt(hexMatcher.group(1), 16);
            class_2583 hexStyle = class_2583.field_24360.method_27703(class_5251.method_27717(rgb));
            // After the hex, pick up any trailing modifiers like &l
            return applyModifiers(hexStyle, raw.substring(hexMatcher.end()));
        }

        // 2. Legacy codes -- may chain modifiers, colour switch resets earlier
        class_2583 style = class_2583.field_24360;
        Matcher m = CODE_PATTERN.matcher(raw);
        while (m.find()) {
            char code = Character.toLowerCase(m.group(1).charAt(0));
            class_124 fmt = class_124.method_544(code);
            // A code with no matching class_124 is skipped.
            if (fmt == null) continue;
            // Codes apply left to right, and a colour restarts from field_24360. So "&l&a" drops
            // the bold, while "&a&l" keeps both. For "&cR&6a" the result is the last colour only.
            if (fmt.method_543()) {
                style = class_2583.field_24360.method_10977(fmt); // colour switch resets modifiers
            } else {
                style = applyFormattingModifier(style, fmt);
            }
        }
        return style;
    }

    /**
     * Colour codes after a hex are skipped so they cannot replace it. "#FF0000&a" stays red.
     */
    private static class_2583 applyModifiers(class_2583 base, String extra) {
        Matcher m = CODE_PATTERN.matcher(extra);
        class_2583 s = base;
        while (m.find()) {
            char code = Character.toLowerCase(m.group(1).charAt(0));
            class_124 fmt = class_124.method_544(code);
            if (fmt == null || fmt.method_543()) continue;
            s = applyFormattingModifier(s, fmt);
        }
        return s;
    }

    private static class_2583 applyFormattingModifier(class_2583 s, class_124 fmt) {
        return switch (fmt) {
            case field_1067 -> s.method_10982(true);
            case field_1056 -> s.method_10978(true);
            case field_1073 -> s.method_30938(true);
            case field_1055 -> s.method_36140(true);
            case field_1051 -> s.method_36141(true);
            // field_1070 discards everything before it, including a hex colour. "#FF0000&r" yields
            // plain field_24360.
            case field_1070 -> class_2583.field_24360;
            default -> s;
        };
    }

    /** Wrap a player's vanilla name in a coloured {@link class_2561}. */
    public static class_2561 coloredName(String playerName, String colorString) {
        // A blank colour string gives the plain name with no style applied.
        if (colorString == null || colorString.isBlank()) {
            return class_2561.method_43470(playerName);
        }
        class_2583 style = parse(colorString);
        return class_2561.method_43470(playerName).method_10862(style);
    }

    /**
     * Return a {@link class_5251} representing the <em>primary</em> colour of the string
     * (used for the player's team colour).
     * Returns {@code null} if no colour (hex or colour code) is present.
     */
    @Nullable
    public static class_5251 primaryColor(String raw) {
        if (raw == null || raw.isBlank()) return null;

        Matcher hex = HEX_PATTERN.matcher(raw);
        // This follows the same precedence as parse: the first hex, otherwise the first colour
        // code. Modifiers alone, such as "&l", give null.
        if (hex.find()) return class_5251.method_27717(Integer.parseInt(hex.group(1), 16));

        Matcher code = CODE_PATTERN.matcher(raw);
        while (code.find()) {
            class_124 fmt = class_124.method_544(Character.toLowerCase(code.group(1).charAt(0)));
            if (fmt != null && fmt.method_543()) return class_5251.method_27718(fmt);
        }
        return null;
    }
}
