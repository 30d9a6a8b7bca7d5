// Stand-in for Minecraft's CustomPayload and its Id; not the game's code.
package net.minecraft;

public interface class_8710 {

    /** getId */
    class_9154<? extends class_8710> method_56479();

    /** Id: the identifier a payload type is registered and sent under. */
    record class_9154<T extends class_8710>(class_2960 id) {}
}
