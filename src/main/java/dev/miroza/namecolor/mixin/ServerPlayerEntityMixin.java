/*
 * Overrides the return of getPlayerListName on class_3222 with a name colored from the mod's
 * storage. There is no client-cache fallback here, so only stored entries affect this name.
 */
package dev.miroza.namecolor.mixin;

import dev.miroza.namecolor.ColorParser;
import dev.miroza.namecolor.NameColorMod;
import dev.miroza.namecolor.PlayerData;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {

    @Inject(method = "getPlayerListName()Lnet/minecraft/text/Text;", at = @At("RETURN"), cancellable = true)
    private void namecolor$applyTabColor(CallbackInfoReturnable<@Nullable class_2561> cir) {
        class_3222 self = (class_3222) (Object) this;

        // Without storage, the original list name is returned unchanged.
        if (NameColorMod.getStorage() == null) {
            return;
        }

        PlayerData data = NameColorMod.getStorage().get(self.method_5667());

        // An empty entry leaves the original return value in place, which may be null.
        if (data.isEmpty()) {
            return;
        }

        class_2561 colored = ColorParser.coloredName(self.method_5477().getString(), data.color());

        cir.setReturnValue(colored);
    }
}
