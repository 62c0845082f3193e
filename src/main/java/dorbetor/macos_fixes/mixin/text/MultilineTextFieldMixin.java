package dorbetor.macos_fixes.mixin.text;

import dorbetor.macos_fixes.text.NativeTextEditor;

import net.minecraft.client.gui.components.MultilineTextField;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultilineTextField.class)
public abstract class MultilineTextFieldMixin {
    /**
     * Each key press is offered to NativeTextEditor first. A press that it acted on is reported
     * handled and goes no further.
     */
    @Inject(method = "keyPressed(Lnet/minecraft/client/input/KeyEvent;)Z", at = @At("HEAD"), cancellable = true)
    private void macosfixes$nativeTextEditing(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (NativeTextEditor.handleMultilineKeyPress((MultilineTextField) (Object) this, event)) {
            cir.setReturnValue(true);
        }
    }
}
