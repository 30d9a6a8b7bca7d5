/*
 * Replaces what getDisplayName returns with a colored name when a color is known for this player.
 * It looks first in the mod's storage, then, only on the client and only if storage gave nothing,
 * in ClientColorCache. Both are keyed by the result of method_5667.
 */
package dev.miroza.namecolor.mixin;

import dev.miroza.namecolor.ColorParser;
import dev.miroza.namecolor.NameColorMod;
import dev.miroza.namecolor.PlayerData;
import dev.miroza.namecolor.cache.ClientColorCache;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
    private void namecolor$applyDisplayNameColor(CallbackInfoReturnable<class_2561> cir) {
        // The cast through Object is needed because the mixin class is not a subtype of class_1657
        // at compile time, though at run time this is the target instance.
        class_1657 self = (class_1657) (Object) this;

        String color = null;

        // A null storage skips straight to the client fallback instead of failing.
        if (NameColorMod.getStorage() != null) {
            PlayerData data = NameColorMod.getStorage().get(self.method_5667());

            if (data != null && !data.isEmpty()) {
                color = data.color();
            }
        }

        // Fall back to colors synced from the server when running on the client
        if (color == null && FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            color = ClientColorCache.getRawColor(self.method_5667());
        }

        // A blank color such as "  " counts as no color, so the original name is kept. Otherwise
        // the text is rebuilt from the plain string of method_5477, and any styling on the
        // original return value is lost.
        if (color != null && !color.isBlank()) {
            class_2561 colored = ColorParser.coloredName(
                    self.method_5477().getString(),
                    color
            );

            cir.setReturnValue(colored);
        }
    }
}
