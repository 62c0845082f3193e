package dorbetor.macos_fixes.mixin.input;

import dorbetor.macos_fixes.input.OptionStackDrop;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
    /**
     * The drop-all flag of the in-world drop goes through OptionStackDrop, so Option+Q drops the
     * whole held stack as Ctrl+Q does.
     */
    @ModifyArg(
            method = "handleKeybinds()V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;drop(Z)Z")
    )
    private boolean macosfixes$dropStack(boolean fullStack) {
        return OptionStackDrop.shouldDropStack(fullStack);
    }
}
