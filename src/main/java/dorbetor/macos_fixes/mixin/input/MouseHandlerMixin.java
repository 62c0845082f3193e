/*
 * Routes mouse input through the input helpers. CameraJumpSuppressor is told when the mouse is
 * grabbed and is consulted on each raw move and each accumulated-movement pass. When it calls for
 * suppression, the handler's accumulated deltas and turn smoothing are cleared, so no stored
 * motion turns the camera. Scroll deltas for screens and for the hotbar are replaced by
 * ScrollRemapper's results before the game sees them. Cursor entry is forwarded to
 * CursorReconfiner, and button presses are filtered against the OS button state.
 */
package dorbetor.macos_fixes.mixin.input;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dorbetor.macos_fixes.display.CursorReconfiner;
import dorbetor.macos_fixes.input.CameraJumpSuppressor;
import dorbetor.macos_fixes.input.MouseButtonUnsticker;
import dorbetor.macos_fixes.input.PressedKeyRestorer;
import dorbetor.macos_fixes.input.ScrollRemapper;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.ScrollWheelHandler;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.util.SmoothDouble;

import org.joml.Vector2i;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    @Shadow
    private double xpos;

    @Shadow
    private double ypos;

    /**
     * Pending motion that the grab, barrier and accumulated-movement paths below zero whenever
     * suppression is active.
     */
    @Shadow
    private double accumulatedDX;

    @Shadow
    private double accumulatedDY;

    /**
     * Set to true alongside the zeroed deltas in the grab and barrier paths.
     */
    @Shadow
    private boolean ignoreFirstMove;

    @Shadow
    private boolean mouseGrabbed;

    @Shadow
    private SmoothDouble smoothTurnX;

    @Shadow
    private SmoothDouble smoothTurnY;

    @Inject(method = "grabMouse()V", at = @At("RETURN"))
    private void macosfixes$onGrabMouseReturn(CallbackInfo ci) {
        // isSuppressing is read only after both helpers are notified, so it can reflect this grab.
        PressedKeyRestorer.onMouseGrabbed();
        CameraJumpSuppressor.onMouseGrabbed();
        if (CameraJumpSuppressor.isSuppressing()) {
            this.accumulatedDX = 0.0D;
            this.accumulatedDY = 0.0D;
            this.ignoreFirstMove = true;
            if (this.smoothTurnX != null) {
                this.smoothTurnX.reset();
            }
            if (this.smoothTurnY != null) {
                this.smoothTurnY.reset();
            }
        }
    }

    @Inject(method = "onMove(JDDDD)V", at = @At("HEAD"), cancellable = true)
    private void macosfixes$onMoveHead(
            long window,
            double xpos,
            double ypos,
            double dx,
            double dy,
            CallbackInfo ci
    ) {
        // The decision uses grab state and the raw deltas; any action other than the two suppress
        // values lets the original onMove run.
        CameraJumpSuppressor.MoveAction action = CameraJumpSuppressor.checkMove(
                this.mouseGrabbed, dx, dy);
        // Suppressed moves still update the cursor position so later deltas stay consistent
        if (action == CameraJumpSuppressor.MoveAction.SUPPRESS_BARRIER) {
            this.xpos = xpos;
            this.ypos = ypos;
            this.accumulatedDX = 0.0D;
            this.accumulatedDY = 0.0D;
            this.ignoreFirstMove = true;
            ci.cancel();
        } else if (action == CameraJumpSuppressor.MoveAction.SUPPRESS_ANOMALY) {
            this.xpos = xpos;
            this.ypos = ypos;
            ci.cancel();
        }
    }

    @Inject(method = "handleAccumulatedMovement()V", at = @At("HEAD"))
    private void macosfixes$onHandleAccumulatedMovementHead(CallbackInfo ci) {
        // Runs at head, so when the suppressor returns true the pass that follows finds zero
        // deltas and reset smoothers.
        if (CameraJumpSuppressor.onAccumulatedMovement()) {
            this.accumulatedDX = 0.0D;
            this.accumulatedDY = 0.0D;
            if (this.smoothTurnX != null) {
                this.smoothTurnX.reset();
            }
            if (this.smoothTurnY != null) {
                this.smoothTurnY.reset();
            }
        }
    }

    @WrapOperation(
            method = "onScroll(JDD)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/Screen;mouseScrolled(DDDD)Z"
            )
    )
    private boolean macosfixes$onScreenMouseScrolled(
            Screen screen,
            double mouseX,
            double mouseY,
            double horizontal,
            double vertical,
            Operation<Boolean> original
    ) {
        // The screen and both axes go to the remapper; only the deltas change, and the mouse
        // position passes through.
        ScrollRemapper.ScrollDelta delta = ScrollRemapper.remapScreenScroll(
                screen, horizontal, vertical);
        return original.call(screen, mouseX, mouseY, delta.x(), delta.y());
    }

    @WrapOperation(
            method = "onScroll(JDD)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/ScrollWheelHandler;onMouseScroll(DD)Lorg/joml/Vector2i;"
            )
    )
    private Vector2i macosfixes$onHotbarMouseScroll(
            ScrollWheelHandler handler,
            double horizontal,
            double vertical,
            Operation<Vector2i> original
    ) {
        // Hotbar remapping takes only the two axes; the handler's resulting vector is returned
        // unchanged.
        ScrollRemapper.ScrollDelta delta = ScrollRemapper.remapHotbarScroll(
                horizontal, vertical);
        return original.call(handler, delta.x(), delta.y());
    }

    @Inject(method = "cursorEntered()V", at = @At("RETURN"))
    private void macosfixes$onCursorEntered(CallbackInfo ci) {
        // The cast through Object lets the mixin pass itself as the MouseHandler it is applied to.
        CursorReconfiner.onCursorEntered((MouseHandler) (Object) this);
    }

    /**
     * A press is accepted only while the OS reports that button down, so a click that was released
     * outside the window cannot stay held. Releases always pass.
     */
    @Inject(method = "onButton(JII)V", at = @At("HEAD"), cancellable = true)
    private void macosfixes$verifyButtonPress(long window, int button, int action, CallbackInfo ci) {
        // Any action other than GLFW_PRESS reaches the original handler untouched.
        if (action == GLFW.GLFW_PRESS && !MouseButtonUnsticker.isPhysicalButtonDown(button)) {
            ci.cancel();
        }
    }
}
