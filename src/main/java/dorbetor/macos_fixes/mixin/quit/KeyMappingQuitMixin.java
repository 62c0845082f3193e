/*
 * Stops the macOS quit shortcut from also firing the drop key mapping, by answering "no match" at
 * the start of KeyMapping.matches when QuitTracker says so.
 */
package dorbetor.macos_fixes.mixin.quit;

import dorbetor.macos_fixes.quit.QuitTracker;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyMapping.class)
public abstract class KeyMappingQuitMixin {
    /**
     * The quit shortcut never matches the drop key, so it cannot throw an item.
     */
    @Inject(method = "matches(Lnet/minecraft/client/input/KeyEvent;)Z", at = @At("HEAD"), cancellable = true)
    private void macosfixes$preventQuitShortcutDrop(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object lets the mixin pass itself as the KeyMapping it is merged into.
        if (QuitTracker.shouldPreventDrop((KeyMapping) (Object) this, event)) {
            // Returning false at the head skips the game's own comparison; when QuitTracker
            // declines, matches runs unchanged.
            cir.setReturnValue(false);
        }
    }
}
