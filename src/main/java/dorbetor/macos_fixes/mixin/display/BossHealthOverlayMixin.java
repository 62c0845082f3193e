/*
 * Every int constant 12 in the boss overlay's extractRenderState is passed to
 * DisplayNotchLayout.offsetBossHealthTop, which receives 12 and returns the value the overlay uses
 * in its place.
 */
package dorbetor.macos_fixes.mixin.display;

import dorbetor.macos_fixes.display.DisplayNotchLayout;

import net.minecraft.client.gui.components.BossHealthOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(BossHealthOverlay.class)
public abstract class BossHealthOverlayMixin {
    @ModifyConstant(method = "extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V", constant = @Constant(intValue = 12))
    private int macosfixes$offsetBossHealthTop(int original) {
        return DisplayNotchLayout.offsetBossHealthTop(original);
    }
}
