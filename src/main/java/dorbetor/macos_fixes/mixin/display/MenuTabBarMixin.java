/*
 * Moves a menu tab bar down by the top inset. When arrangeElements would place its frame at y 0
 * and DisplayNotchLayout reports the inset applies, the inset is used instead; any other y passes
 * through unchanged.
 */
package dorbetor.macos_fixes.mixin.display;

import dorbetor.macos_fixes.display.DisplayNotchLayout;

import net.minecraft.client.gui.components.tabs.MenuTabBar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(MenuTabBar.class)
public abstract class MenuTabBarMixin {
    /**
     * With no ordinal, every FrameLayout.setY call inside arrangeElements is wrapped.
     */
    @ModifyArg(
            method = "arrangeElements(I)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/layouts/FrameLayout;setY(I)V"
            )
    )
    private int macosfixes$offsetMenuTabY(int y) {
        // Only shift a bar that sits at the very top edge
        return y == 0 && DisplayNotchLayout.isApplicable()
                ? DisplayNotchLayout.getTopInsetGuiUnits()
                : y;
    }
}
