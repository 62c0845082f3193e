/*
 * Shifts the player list shown on the Tab key down by sending the top-edge constant of its
 * render-state method through DisplayNotchLayout.
 */
package dorbetor.macos_fixes.mixin.display;

import dorbetor.macos_fixes.display.DisplayNotchLayout;

import net.minecraft.client.gui.components.PlayerTabOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * The int constant 10 in extractRenderState is the top of the player list.
 */
@Mixin(PlayerTabOverlay.class)
public abstract class PlayerTabOverlayMixin {
    /**
     * No ordinal is set, so every int 10 in that method goes through this handler, not only the
     * one for the top edge.
     */
    @ModifyConstant(method = "extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", constant = @Constant(intValue = 10))
    private int macosfixes$offsetPlayerTabTop(int original) {
        // When no inset applies, the 10 comes back unchanged, which is the value NotchTest expects
        // with insets off.
        return DisplayNotchLayout.offsetPlayerTabTop(original);
    }
}
