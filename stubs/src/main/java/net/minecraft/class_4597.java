// Stand-in for Minecraft's VertexConsumerProvider; not the game's code.
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
