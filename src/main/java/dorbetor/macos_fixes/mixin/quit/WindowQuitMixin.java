/*
 * Cancels the window's quit request at its start whenever QuitTracker.shouldBlockWindowQuit says
 * so, which it does only while protection is on, the quit is not yet confirmed and the quit
 * shortcut is held.
 */
package dorbetor.macos_fixes.mixin.quit;

import com.mojang.blaze3d.platform.Window;

import dorbetor.macos_fixes.quit.QuitTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Window.class)
public abstract class WindowQuitMixin {
    @Inject(method = "onQuitRequested()V", at = @At("HEAD"), cancellable = true)
    private void macosfixes$onQuitRequested(CallbackInfo ci) {
        if (QuitTracker.shouldBlockWindowQuit()) {
            ci.cancel();
        }
    }
}
