/*
 * Pins down how ColorParser turns codes into a style, which colour counts as primary, and when a
 * name stays unstyled.
 */
package dev.miroza.namecolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5251;

class ColorParserTest {
    private static final class_2583 EMPTY = class_2583.field_24360;

    @Test
    void legacyCodesApplyLeftToRightAndAColourResetsModifiers() {
        // A modifier after a colour is kept, while a colour after a modifier drops it.
        assertEquals(EMPTY.method_10977(class_124.field_1060).method_10982(true), ColorParser.parse("&a&l"));
        assertEquals(EMPTY.method_10977(class_124.field_1060), ColorParser.parse("&l&a"));
        // Letters between codes are skipped, and the later colour code wins.
        assertEquals(EMPTY.method_10977(class_124.field_1065), ColorParser.parse("&cR&6a"));
        assertEquals(EMPTY.method_10977(class_124.field_1076).method_10978(true), ColorParser.parse("&D&O"));
        assertEquals(EMPTY, ColorParser.parse("&c&r"));
        assertEquals(EMPTY, ColorParser.parse("  "));
    }

    @Test
    void hexWinsKeepsLaterModifiersAndSkipsLaterColours() {
        class_2583 pink = EMPTY.method_36139(0xFF69B4);
        assertEquals(pink, ColorParser.parse("#FF69B4"));
        assertEquals(pink, ColorParser.parse("&#ff69b4"));
        // A hex colour beats &c before it and &a after it, but the &l after it still applies.
        assertEquals(pink.method_10982(true), ColorParser.parse("&c#FF69B4&a&l"));
        assertEquals(EMPTY, ColorParser.parse("#FF0000&r"));
        // Three hex digits are not a colour, so the style stays empty.
        assertEquals(EMPTY, ColorParser.parse("#FFF"));
    }

    @Test
    void primaryColourIsTheHexElseTheFirstColourCode() {
        // The hex value is primary even when a code comes before it.
        assertEquals(class_5251.method_27717(0x123456), ColorParser.primaryColor("&c#123456"));
        assertEquals(class_5251.method_27718(class_124.field_1061), ColorParser.primaryColor("&l&c&a"));
        assertNull(ColorParser.primaryColor("&l&o"));
        assertNull(ColorParser.primaryColor(""));
    }

    @Test
    void colouredNameWithABlankColourIsThePlainName() {
        assertEquals(class_2561.method_43470("Alice"), ColorParser.coloredName("Alice", " "));
        assertEquals(TestGame.styled("Alice", "&c"), ColorParser.coloredName("Alice", "&c"));
    }
}
