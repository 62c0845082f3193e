/*
 * Forwards window focus changes to the keyboard helpers after Window.onFocus returns. Gaining
 * focus notifies both ModifierUnsticker and LanguageSwitchSuppressor; losing focus notifies only
 * LanguageSwitchSuppressor. WindowDisplayMixin hooks the same method return for display and cursor
 * handling.
 */
package dorbetor.macos_fixes.mixin.input;

import com.mojang.blaze3d.platform.Window;

import dorbetor.macos_fixes.input.LanguageSwitchSuppressor;
import dorbetor.macos_fixes.input.ModifierUnsticker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Window.class)
public abstract class WindowMixin {
    @Inject(method = "onFocus(Z)V", at = @At("RETURN"))
    private void macosfixes$onFocus(boolean focused, CallbackInfo ci) {
        if (focused) {
            ModifierUnsticker.onFocusGained();
            LanguageSwitchSuppressor.onFocusGained();
        } else {
            LanguageSwitchSuppressor.onFocusLost();
        }
    }
}
