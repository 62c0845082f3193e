/*
 * Moves the toast stack down by sending the float zero that sets its starting y through
 * DisplayNotchLayout.
 */
package dorbetor.macos_fixes.mixin.display;

import dorbetor.macos_fixes.display.DisplayNotchLayout;

import net.minecraft.client.gui.components.toasts.ToastManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The float constant 0 in extractRenderState is where the toast stack starts.
 */
@Mixin(ToastManager.class)
public abstract class ToastManagerMixin {
    /**
     * No ordinal is set, so every float 0.0F in the method goes through this handler.
     */
    @ModifyConstant(method = "extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", constant = @Constant(floatValue = 0.0F))
    private float macosfixes$offsetToastY(float original) {
        // NotchTest expects the toast's top at 0 with no notch and at the 22-unit inset with one.
        return DisplayNotchLayout.offsetToastY(original);
    }
}
