// Stand-in for Minecraft's TextRenderer: measures a text at 6 px a character; not the game's code.
package net.minecraft;

public class class_327 {
    /** getWidth */
    public int method_27525(class_2561 text) { return text.getString().length() * 6; }
}
