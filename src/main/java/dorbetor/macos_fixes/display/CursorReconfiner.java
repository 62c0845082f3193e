package dorbetor.macos_fixes.display;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.util.Util;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.sdl.SDLMouse;

/**
 * Handles reconfining and re-grabbing the mouse cursor on macOS.
 * <p>
 * Releases the cursor when the window loses focus and grabs it again when
 * focus returns or the cursor re-enters the window during gameplay.
 * </p>
 */
public final class CursorReconfiner {

    /** Minimum delay between cursor reacquire attempts. */
    private static final long DEBOUNCE_MS = 250;

    /**
     * Time of the last release-and-grab cycle in Util.getMillis() milliseconds. It is static, so
     * one debounce window is shared by every handler passed in.
     */
    private static long lastResyncTime = 0;

    private CursorReconfiner() {
    }

    /**
     * Called when the window gains focus.
     */
    public static void onFocusGained() {
        reconfine();
    }

    /**
     * Called when the window loses focus.
     */
    public static void onFocusLost() {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().display().reconfineCursor()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Only a grabbed cursor is released, so repeated focus-loss events do not release twice.
        if (minecraft != null && minecraft.mouseHandler != null && minecraft.mouseHandler.isMouseGrabbed()) {
            minecraft.mouseHandler.releaseMouse();
        }
    }

    /**
     * Called when the mouse cursor enters the window.
     */
    public static void onCursorEntered() {
        reconfine();
    }

    /**
     * Called when the mouse cursor enters the window.
     *
     * @param mouseHandler mouse handler to reconfine.
     */
    public static void onCursorEntered(@Nullable MouseHandler mouseHandler) {
        reconfine(mouseHandler);
    }

    /**
     * Delegate to the primary reconfinement logic.
     */
    public static void reconfine() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) return;
        reconfine(minecraft.mouseHandler);
    }

    /**
     * Reconfinement logic with safety checks.
     */
    public static void reconfine(@Nullable MouseHandler mouseHandler) {
        // Reconfining happens only on macOS, with the option on, in active gameplay with no screen
        // or overlay open. Otherwise it returns without touching the cursor.
        if (!canReconfine(mouseHandler)) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // canReconfine has already rejected a zero handle, so SDL is given a real window here.
        long handle = minecraft.getWindow().handle();

        syncMouseState(mouseHandler, handle);
    }

    // ── condition checks ─────────────────────────────────────────────────

    /**
     * Pre-conditions for reconfinement.
     */
    private static boolean canReconfine(@Nullable MouseHandler mouseHandler) {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().display().reconfineCursor()) {
            return false;
        }
        if (mouseHandler == null) {
            return false;
        }

        Minecraft mc = Minecraft.getInstance();
        // A null player means no world is loaded, so there is no gameplay cursor to grab.
        if (mc == null || mc.player == null || !mc.isWindowActive()) {
            return false;
        }

        // Don't interfere with menus
        if (mc.gui.screen() != null || mc.gui.overlay() != null || mc.getWindow().handle() == 0L) {
            return false;
        }

        return true;
    }

    // ── macOS synchronization ────────────────────────────────────────────

    private static void syncMouseState(MouseHandler mouseHandler, long windowHandle) {
        // A handler that is not grabbed gets a plain grab with no debounce. The relative-mode
        // check below only applies once the handler believes it owns the cursor.
        if (!mouseHandler.isMouseGrabbed()) {
            mouseHandler.grabMouse();
            return;
        }

        // The handler reports grabbed but SDL relative mode is off. The two disagree, so the grab
        // is cycled to bring SDL back in line.
        if (!SDLMouse.SDL_GetWindowRelativeMouseMode(windowHandle)) {
            debounceReacquire(mouseHandler);
        }
    }

    private static void debounceReacquire(MouseHandler mouseHandler) {
        long now = Util.getMillis();
        // Strictly greater than. With 250 ms, a cycle at t=1000 blocks t=1250 but allows t=1251.
        // Blocked attempts are dropped, not queued.
        if (now - lastResyncTime > DEBOUNCE_MS) {
            lastResyncTime = now;
            mouseHandler.releaseMouse();
            mouseHandler.grabMouse();
        }
    }
}
