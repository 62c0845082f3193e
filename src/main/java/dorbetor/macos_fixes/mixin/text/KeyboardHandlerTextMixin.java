/*
 * Applies text fixes to keyboard input, each step gated on macOS and the sanitizeClipboard
 * setting. Clipboard reads are rewritten through ClipboardSanitizer. Typed characters that
 * shouldFilterChar flags are dropped before charTyped runs. Code points that isNonBreakingSpace
 * accepts are handed to the screen as a plain space.
 */
package dorbetor.macos_fixes.mixin.text;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.text.ClipboardSanitizer;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerTextMixin {
    /**
     * A single event built once and reused for every remapped space, since the wrapped call needs
     * a CharacterEvent and the replacement is always the same character.
     */
    @Unique
    private static final CharacterEvent macosfixes$SPACE_EVENT = new CharacterEvent(' ');

    /**
     * Runs at RETURN, so it sees the string getClipboard has already produced and can replace it.
     */
    @Inject(method = "getClipboard", at = @At("RETURN"), cancellable = true)
    private void macosfixes$sanitizeClipboard(CallbackInfoReturnable<String> cir) {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().system().sanitizeClipboard()) {
            return;
        }
        String original = cir.getReturnValue();
        // Null or empty text is left as returned, so sanitize is only called on real content.
        if (original == null || original.isEmpty()) {
            return;
        }
        cir.setReturnValue(ClipboardSanitizer.sanitize(original));
    }

    /**
     * Cancelling at HEAD skips the whole charTyped body, so a filtered character never reaches the
     * screen or any later handling.
     */
    @Inject(method = "charTyped(JLnet/minecraft/client/input/CharacterEvent;)V", at = @At("HEAD"), cancellable = true)
    private void macosfixes$filterZeroWidthChar(long handle, CharacterEvent event, CallbackInfo ci) {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().system().sanitizeClipboard()) {
            return;
        }
        if (ClipboardSanitizer.shouldFilterChar(event.codepoint())) {
            ci.cancel();
        }
    }

    @WrapOperation(
            method = "charTyped(JLnet/minecraft/client/input/CharacterEvent;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/Screen;charTyped(Lnet/minecraft/client/input/CharacterEvent;)Z")
    )
    private boolean macosfixes$remapNonBreakingSpace(Screen screen, CharacterEvent event, Operation<Boolean> original) {
        if (MacOsDetector.isMacOs()
                && ConfigManager.get().system().sanitizeClipboard()
                && ClipboardSanitizer.isNonBreakingSpace(event.codepoint())) {
            // For example, a typed 0x00A0 reaches the screen as the shared ' ' event.
            return original.call(screen, macosfixes$SPACE_EVENT);
        }
        return original.call(screen, event);
    }
}
