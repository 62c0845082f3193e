/*
 * Lets Option as well as Ctrl throw the hovered slot's whole stack from a container screen. It
 * wraps the game's Ctrl test inside keyPressed, so the drop key's handling is otherwise unchanged.
 */
package dorbetor.macos_fixes.mixin.input;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dorbetor.macos_fixes.input.OptionStackDrop;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The target is the base container screen, so every inventory-style screen that inherits
 * keyPressed gets this behaviour.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
    /**
     * The Ctrl check that decides whether the drop key throws the hovered slot's whole stack also
     * accepts Option.
     */
    @WrapOperation(
            method = "keyPressed(Lnet/minecraft/client/input/KeyEvent;)Z",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/input/KeyEvent;hasControlDown()Z")
    )
    private boolean macosfixes$dropStackFromSlot(KeyEvent event, Operation<Boolean> original) {
        // The game's own Ctrl check still runs first, and OptionStackDrop gets both its answer and
        // the event to decide from.
        return OptionStackDrop.shouldDropStackFromSlot(original.call(event), event);
    }
}
