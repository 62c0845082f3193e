/*
 * Pushes a screen's header down by the top inset in GUI units whenever DisplayNotchLayout decides
 * the owning screen's header should be adjusted. Three hooks work together. The first header
 * frame's y is replaced by the inset. The reported header height grows by the inset. The content
 * height shrinks by it. Anything placed from these heights therefore stays consistent with the
 * moved header. All three hooks re-run the same screen-based check on each call.
 */
package dorbetor.macos_fixes.mixin.display;

import dorbetor.macos_fixes.display.DisplayNotchLayout;

import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HeaderAndFooterLayout.class)
public abstract class HeaderAndFooterLayoutMixin {
    /**
     * Owning screen of this layout, handed to the check that decides whether the inset applies.
     */
    @Shadow
    @Final
    private Screen screen;

    @ModifyArg(
            method = "arrangeElements()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/layouts/FrameLayout;setPosition(II)V",
                    ordinal = 0
            ),
            index = 1
    )
    private int macosfixes$offsetHeaderFrame(int y) {
        // The original y is replaced, not added to: with an inset of 14, a header at y 0 moves to
        // 14, and any other original y also becomes 14.
        return DisplayNotchLayout.shouldApplyToHeader(this.screen)
                ? DisplayNotchLayout.getTopInsetGuiUnits()
                : y;
    }

    @Inject(method = "getHeaderHeight()I", at = @At("RETURN"), cancellable = true)
    private void macosfixes$adjustHeaderHeight(CallbackInfoReturnable<Integer> cir) {
        if (DisplayNotchLayout.shouldApplyToHeader(this.screen)) {
            cir.setReturnValue(cir.getReturnValueI() + DisplayNotchLayout.getTopInsetGuiUnits());
        }
    }

    @Inject(method = "getContentHeight()I", at = @At("RETURN"), cancellable = true)
    private void macosfixes$adjustContentHeight(CallbackInfoReturnable<Integer> cir) {
        if (DisplayNotchLayout.shouldApplyToHeader(this.screen)) {
            // The header grew by the inset, so the content area shrinks by the same amount
            cir.setReturnValue(Math.max(0, cir.getReturnValueI()
                    - DisplayNotchLayout.getTopInsetGuiUnits()));
        }
    }
}
