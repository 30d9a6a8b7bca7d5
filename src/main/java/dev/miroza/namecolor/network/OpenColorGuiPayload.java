/*
 * Holds a current color string and a chat-coloring flag, sent under the id
 * namecolor:open_color_gui. CODEC writes the string and then the boolean, and reads them back into
 * the record in that same order. method_56479 hands ID to the networking layer so it can route the
 * payload.
 */
package dev.miroza.namecolor.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenColorGuiPayload(String currentColor, boolean colorChat) implements class_8710 {

    public static final class_8710.class_9154<OpenColorGuiPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("namecolor", "open_color_gui")
    );

    public static final class_9139<class_9129, OpenColorGuiPayload> CODEC = class_9139.method_56435(
            class_9135.field_48554, OpenColorGuiPayload::currentColor,
            class_9135.field_48547, OpenColorGuiPayload::colorChat,
            OpenColorGuiPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
