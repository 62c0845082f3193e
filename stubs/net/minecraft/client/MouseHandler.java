// Stand-in for Minecraft's MouseHandler (not served by any registry): SDL's mouse events as the
// game takes them: the grab, the view's turn, scrolling and the buttons held.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.InputQuirks;
import net.minecraft.util.SmoothDouble;

import org.joml.Vector2i;

public class MouseHandler {
    private final Minecraft minecraft;
    private final ScrollWheelHandler scrollWheelHandler = new ScrollWheelHandler();
    private double xpos;
    private double ypos;
    private double accumulatedDX;
    private double accumulatedDY;
    private boolean ignoreFirstMove = true;
    private boolean mouseGrabbed;
    private SmoothDouble smoothTurnX = new SmoothDouble();
    private SmoothDouble smoothTurnY = new SmoothDouble();
    private int buttonsDown;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isMouseGrabbed() {
        return mouseGrabbed;
    }

    public void grabMouse() {
        if (mouseGrabbed) {
            return;
        }
        mouseGrabbed = true;
        ignoreFirstMove = true;
        if (InputQuirks.RESTORE_KEY_STATE_AFTER_MOUSE_GRAB) {
            KeyMapping.setAll();
        }
    }

    public void releaseMouse() {
        mouseGrabbed = false;
    }

    /** dx and dy are SDL's relative motion since the last event. */
    public void onMove(long window, double xpos, double ypos, double dx, double dy) {
        if (ignoreFirstMove) {
            ignoreFirstMove = false;
        } else if (mouseGrabbed) {
            accumulatedDX += dx;
            accumulatedDY += dy;
        }
        this.xpos = xpos;
        this.ypos = ypos;
    }

    /** Once a frame: the deltas gathered since the last frame turn the view. */
    public void handleAccumulatedMovement() {
        if (mouseGrabbed && minecraft.player != null) {
            minecraft.player.turn(accumulatedDX, accumulatedDY);
        }
        accumulatedDX = 0.0D;
        accumulatedDY = 0.0D;
    }

    public void onScroll(long window, double horizontal, double vertical) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(xpos, ypos, horizontal, vertical);
        } else if (minecraft.player != null) {
            Vector2i steps = scrollWheelHandler.onMouseScroll(horizontal, vertical);
            minecraft.player.selectedSlot = Math.floorMod(minecraft.player.selectedSlot - steps.y, 9);
        }
    }

    public void cursorEntered() {
        ignoreFirstMove = true;
    }

    /** button is SDL's: 1 left, 2 middle, 3 right; action 1 press, 0 release. */
    public void onButton(long window, int button, int action) {
        if (action == 1) {
            buttonsDown |= 1 << button;
        } else {
            buttonsDown &= ~(1 << button);
        }
    }

    public boolean isButtonDown(int button) {
        return (buttonsDown & 1 << button) != 0;
    }
}
