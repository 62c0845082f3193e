package dorbetor.macos_fixes.mixin.quit;

import dorbetor.macos_fixes.quit.QuitTracker;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerQuitMixin {
    /**
     * Every key event is offered to QuitTracker first. A consumed quit shortcut reaches neither the
     * game's own quit nor any screen or key mapping.
     */
    @Inject(method = "keyPress(JILnet/minecraft/client/input/KeyEvent;)V", at = @At("HEAD"), cancellable = true)
    private void macosfixes$interceptQuitShortcut(long handle, int action, KeyEvent event, CallbackInfo ci) {
        if (QuitTracker.interceptKeyPress(event, action)) {
            ci.cancel();
        }
    }
}
