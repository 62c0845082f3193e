package dorbetor.macos_fixes.mixin.display;

import dorbetor.macos_fixes.display.DisplayNotchLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(DebugScreenOverlay.class)
public abstract class DebugScreenOverlayMixin {
    /**
     * Index 2 is the y argument, so every line of the F3 text moves down by the inset at the debug
     * text's own scale.
     */
    @ModifyArg(
            method = "extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/network/chat/Component;II)V"
            ),
            index = 2
    )
    private int macosfixes$offsetDebugTextY(int y) {
        return y + DisplayNotchLayout.getF3TopOffset(Minecraft.getInstance());
    }
}
