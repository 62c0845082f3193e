/*
 * Moves a tab navigation bar down by the top inset. The y argument of FrameLayout.setPosition in
 * arrangeElements becomes the inset when it is 0 and DisplayNotchLayout applies; otherwise it
 * stays as is.
 */
package dorbetor.macos_fixes.mixin.display;

import dorbetor.macos_fixes.display.DisplayNotchLayout;

import net.minecraft.client.gui.components.tabs.TabNavigationBar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(TabNavigationBar.class)
public abstract class TabNavigationBarMixin {
    /**
     * index 1 selects the y of setPosition(x, y); x is untouched.
     */
    @ModifyArg(
            method = "arrangeElements(I)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/layouts/FrameLayout;setPosition(II)V"
            ),
            index = 1
    )
    private int macosfixes$offsetTabNavigationBarY(int y) {
        // Only shift a bar that sits at the very top edge
        return y == 0 && DisplayNotchLayout.isApplicable()
                ? DisplayNotchLayout.getTopInsetGuiUnits()
                : y;
    }
}
