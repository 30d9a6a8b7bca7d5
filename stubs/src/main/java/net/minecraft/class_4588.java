// Stand-in for Minecraft's VertexConsumer; not the game's code.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    /** vertex */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /** color */
    class_4588 method_1336(int red, int green, int blue, int alpha);
}
