/*
 * Holds a chosen color string and a flag for coloring chat, sent under the id namecolor:set_color.
 * Its codec has the same shape as OpenColorGuiPayload's, a string followed by a boolean, so sender
 * and receiver must agree on that order.
 */
package dev.miroza.namecolor.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetColorPayload(String color, boolean colorChat) implements class_8710 {

    public static final class_8710.class_9154<SetColorPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("namecolor", "set_color")
    );

    public static final class_9139<class_9129, SetColorPayload> CODEC = class_9139.method_56435(
            class_9135.field_48554, SetColorPayload::color,
            class_9135.field_48547, SetColorPayload::colorChat,
            SetColorPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
