/*
 * Ties the game window's lifecycle to the display helpers. SDL hints are applied before the native
 * window is created and again at the start of each mode change. After focus, mode, fullscreen,
 * framebuffer-size and move events, DisplayNotchLayout is invalidated. At several of these points
 * a fullscreen window is also activated through DisplayTopology using the native handle. Focus
 * changes are additionally forwarded to CursorReconfiner.
 */
package dorbetor.macos_fixes.mixin.display;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.platform.Window;
import com.mojang.renderpearl.api.device.GpuBackend;

import dorbetor.macos_fixes.display.CursorReconfiner;
import dorbetor.macos_fixes.display.DisplayNotchLayout;
import dorbetor.macos_fixes.display.DisplayTopology;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Window.class)
public abstract class WindowDisplayMixin {
    @Shadow
    @Final
    private long handle;

    @Shadow
    private boolean fullscreen;

    @Shadow
    private boolean focused;

    /**
     * Starts false and is set by the first updateFullscreenIfChanged call; it is never reset, so
     * the initial activation happens once per window object.
     */
    @Unique
    private boolean macosfixes$initialActivationDone = false;

    @WrapOperation(
            method = "createWindow(Lcom/mojang/renderpearl/api/device/GpuBackend;IILjava/lang/String;)J",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/renderpearl/api/device/GpuBackend;createWindow(Ljava/lang/String;IIJ)J"
            )
    )
    private long macosfixes$onCreateWindow(
            GpuBackend backend,
            String title,
            int width,
            int height,
            long flags,
            Operation<Long> original
    ) {
        // Hints and flag filtering must be in place before the native window exists
        DisplayTopology.applySdlHints();
        // Only the flags are altered; title and size reach the backend unchanged.
        long filteredFlags = DisplayTopology.filterWindowFlags(flags);
        return original.call(backend, title, width, height, filteredFlags);
    }

    @Inject(method = "onFocus(Z)V", at = @At("RETURN"))
    private void macosfixes$onDisplayFocus(boolean focused, CallbackInfo ci) {
        // Invalidated on both gaining and losing focus; only the cursor handling depends on the
        // direction.
        DisplayNotchLayout.invalidate();
        if (focused) {
            CursorReconfiner.onFocusGained();
        } else {
            CursorReconfiner.onFocusLost();
        }
    }

    @Inject(method = "setMode()V", at = @At("HEAD"))
    private void macosfixes$onSetModeHead(CallbackInfo ci) {
        // Hints are reapplied before the mode switch body runs, so they are in effect for it.
        DisplayTopology.applySdlHints();
        DisplayNotchLayout.invalidate();
    }

    @Inject(method = "setMode()V", at = @At("RETURN"))
    private void macosfixes$onSetModeReturn(CallbackInfo ci) {
        // Activation here is unconditional, in windowed and fullscreen modes alike.
        DisplayTopology.activateWindow(handle);
    }

    @Inject(method = "updateFullscreenState()V", at = @At("RETURN"))
    private void macosfixes$onUpdateFullscreenState(CallbackInfo ci) {
        DisplayNotchLayout.invalidate();
        if (fullscreen) {
            DisplayTopology.activateWindow(handle);
        }
    }

    @Inject(method = "updateFullscreenIfChanged()V", at = @At("HEAD"))
    private void macosfixes$ensureInitialActivation(CallbackInfo ci) {
        // Runs once, on the first fullscreen check after the window is up
        if (!macosfixes$initialActivationDone) {
            macosfixes$initialActivationDone = true;
            DisplayNotchLayout.invalidate();
            if (fullscreen) {
                DisplayTopology.activateWindow(handle);
            }
        }
    }

    @Inject(method = "onFramebufferResize(II)V", at = @At("RETURN"))
    private void macosfixes$onFramebufferResize(int width, int height, CallbackInfo ci) {
        DisplayNotchLayout.invalidate();
        // Activates only a fullscreen window that the shadowed focused flag marks as unfocused.
        if (fullscreen && !focused) {
            DisplayTopology.activateWindow(handle);
        }
    }

    @Inject(method = "onMove(II)V", at = @At("RETURN"))
    private void macosfixes$onMove(int x, int y, CallbackInfo ci) {
        // A move only invalidates the layout; nothing is activated.
        DisplayNotchLayout.invalidate();
    }
}
