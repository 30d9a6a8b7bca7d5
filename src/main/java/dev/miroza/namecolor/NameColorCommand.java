package dev.miroza.namecolor;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

/**
 * Registers {@code /namecolor}.
 * Any player can run it; it opens (or reopens) the colour-picker GUI.
 */
public final class NameColorCommand {

    private NameColorCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
            class_2170.method_9247("namecolor")
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_9207();
                    NameColorMod.openGui(player);
                    // Brigadier takes the returned int as the command result, and 1 reports a
                    // single success.
                    return 1;
                })
        );
    }
}
