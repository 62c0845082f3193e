package dorbetor.macos_fixes.quit;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.input.InputQuirks;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

import org.jetbrains.annotations.Nullable;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.sdl.SDLKeycode;
import org.lwjgl.sdl.SDLScancode;

/**
 * Repeated-press quit protection for macOS (Cmd+Q / Ctrl+Q).
 */
public final class QuitTracker {
    /**
     * Presses more than TIME_WINDOW_MS apart restart the count. Presses closer than DEBOUNCE_MS
     * are ignored, so a press reported through both interceptKeyPress and shouldBlockWindowQuit
     * counts once.
     */
    public static final long TIME_WINDOW_MS = 1000L;
    public static final long DEBOUNCE_MS = 150L;
    /**
     * isConfirmed discards a confirmation older than this, measured from the last counted press.
     */
    public static final long CONFIRM_RESET_TIMEOUT_MS = 3000L;

    private static final int GUI_MODIFIERS_MASK = SDLKeycode.SDL_KMOD_GUI;
    private static final SystemToast.SystemToastId TOAST_ID = new SystemToast.SystemToastId(1500L);

    /**
     * A lastPressTime of 0 means no sequence is running. All mutable state is accessed only under
     * the class lock.
     */
    private static long lastPressTime = 0L;
    private static int pressCount = 0;
    private static boolean confirmed = false;

    private QuitTracker() {
    }

    /**
     * Confirmation expires lazily. Once CONFIRM_RESET_TIMEOUT_MS has passed since the last press,
     * all state is reset and false is returned.
     */
    public static synchronized boolean isConfirmed() {
        if (!confirmed) {
            return false;
        }
        if (Util.getMillis() - lastPressTime > CONFIRM_RESET_TIMEOUT_MS) {
            reset();
            return false;
        }
        return true;
    }

    public static synchronized void reset() {
        lastPressTime = 0L;
        pressCount = 0;
        confirmed = false;
    }

    /**
     * Consumes the quit shortcut while protection is active, counting a press on key down.
     *
     * Press semantics:
     *  - press 1 starts a 1-second window
     *  - press 2 within the window shows the last warning
     *  - press 3 within the window confirms and stops the game
     *  - timeout resets so the next press restarts the flow
     */
    public static synchronized boolean interceptKeyPress(KeyEvent event, int action) {
        if (!isProtectionActive()) {
            return false;
        }

        if (!isQuitShortcut(event)) {
            return false;
        }

        // Releases the drop mapping and drains its queued clicks so this keystroke cannot also act
        // as a drop.
        clearDropKey();

        // Only key down advances the count. Repeat and release are still consumed because the
        // method returns true.
        if (action == GLFW.GLFW_PRESS) {
            recordPress();
        }
        return true;
    }

    /**
     * Called from {@link dorbetor.macos_fixes.mixin.quit.WindowQuitMixin} when the window requests a quit.
     *
     * Counts the press while the quit shortcut is held and blocks the quit until it is confirmed.
     */
    public static synchronized boolean shouldBlockWindowQuit() {
        if (!isProtectionActive()) {
            return false;
        }
        // After a confirmation within the timeout, the window quit is allowed.
        if (isConfirmed()) {
            return false;
        }
        // A press is counted only while the quit shortcut is held. Any other quit request is never
        // blocked.
        if (InputQuirks.isQuitShortcutDown()) {
            recordPress();
            // recordPress may have confirmed on this very press, and in that case the quit goes
            // through.
            return !confirmed;
        }
        return false;
    }

    /**
     * Whether the drop key mapping should be suppressed because the quit shortcut is being pressed.
     */
    public static boolean shouldPreventDrop(@Nullable KeyMapping mapping, KeyEvent event) {
        // Unlike isProtectionActive, this does not check the quitShortcuts option and reads no
        // tracker state.
        if (!MacOsDetector.isMacOs()
                || !ConfigManager.get().system().quitProtection()) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null || mapping != mc.options.keyDrop) {
            return false;
        }
        return isQuitShortcut(event);
    }

    public static synchronized void recordPress() {
        long now = Util.getMillis();
        long elapsed = now - lastPressTime;

        // Example: presses at t and t+100 ms. The second one is ignored and does not move
        // lastPressTime.
        if (lastPressTime != 0L && elapsed < DEBOUNCE_MS) {
            return;
        }

        // A gap of exactly TIME_WINDOW_MS still continues the sequence, and only a longer gap
        // restarts it. A restart shows the toast with 2 presses remaining.
        if (lastPressTime == 0L || elapsed > TIME_WINDOW_MS) {
            lastPressTime = now;
            pressCount = 1;
            confirmed = false;
            showToast(2);
            return;
        }

        // Each counted press moves the window forward. Presses at t, t+900 and t+1800 ms therefore
        // confirm on the third.
        lastPressTime = now;
        pressCount++;

        if (pressCount == 2) {
            showToast(1);
        } else if (pressCount >= 3) {
            // The count is cleared but lastPressTime is kept, so isConfirmed measures its timeout
            // from this press.
            pressCount = 0;
            confirmed = true;
            dispatchQuit();
        }
    }

    /**
     * The text is built on the calling thread and the toast is added on the client thread. A
     * remaining value of 1 has its own message, and other values are passed as an argument.
     */
    private static void showToast(int remaining) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) {
            return;
        }
        Component title = Component.translatable("macos_fixes.quit.title");
        Component message = remaining == 1
                ? Component.translatable("macos_fixes.quit.press_one_more")
                : Component.translatable("macos_fixes.quit.press_more", remaining);
        mc.execute(() -> {
            if (mc.gui != null && mc.gui.toastManager() != null) {
                SystemToast.addOrUpdate(mc.gui.toastManager(), TOAST_ID, title, message);
            }
        });
    }

    /**
     * The stop is queued on the client thread instead of being run here.
     */
    private static void dispatchQuit() {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null) {
            mc.execute(mc::stop);
        }
    }

    private static void clearDropKey() {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.options != null && mc.options.keyDrop != null) {
            mc.options.keyDrop.setDown(false);
            while (mc.options.keyDrop.consumeClick()) {
                // drain queued clicks
            }
        }
    }

    /**
     * Protection needs macOS, the quitProtection setting and the quitShortcuts option set to true.
     * A null option value counts as off.
     */
    private static boolean isProtectionActive() {
        if (!MacOsDetector.isMacOs()
                || !ConfigManager.get().system().quitProtection()) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        return mc != null && mc.options != null
                && Boolean.TRUE.equals(mc.options.quitShortcuts().get());
    }

    /**
     * Modifier check for the quit shortcut, plus matching the Q key by key, keycode
     * and shortcut key so non-US keyboard layouts are covered.
     */
    public static boolean isQuitShortcut(KeyEvent event) {
        // Any one of the modifier bits, the control-with-quirk check or the quirk's own shortcut
        // state counts as the command modifier.
        boolean isCmdDown = (event.modifiers() & GUI_MODIFIERS_MASK) != 0
                || event.hasControlDownWithQuirk()
                || InputQuirks.isQuitShortcutDown();
        return isCmdDown && isQKey(event);
    }

    /**
     * A match on any single field is enough.
     */
    public static boolean isQKey(KeyEvent event) {
        return event.key() == SDLScancode.SDL_SCANCODE_Q
                || event.keycode() == SDLScancode.SDL_SCANCODE_Q
                || event.keycode() == SDLKeycode.SDLK_Q
                || event.keycode() == GLFW.GLFW_KEY_Q
                || event.shortcutKey() == SDLKeycode.SDLK_Q
                || event.shortcutKey() == GLFW.GLFW_KEY_Q;
    }
}
