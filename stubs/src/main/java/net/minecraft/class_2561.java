// Stand-in for Minecraft's Text; not the game's code.
package net.minecraft;

public interface class_2561 {

    /** literal */
    static class_5250 method_43470(String string) { return new class_5250(string, class_2583.field_24360); }

    /** empty */
    static class_5250 method_43473() { return method_43470(""); }

    /** copy */
    class_5250 method_27661();

    String getString();
}
