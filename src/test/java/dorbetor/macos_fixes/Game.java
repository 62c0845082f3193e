/*
 * Drives the test game the way a player would: it marks SDL scancodes as held in InputConstants,
 * builds key events, feeds them to the keyboard handler and swaps settings in ConfigManager. Tests
 * call reset first so each starts from default settings, no screen, a grabbed mouse and a fresh
 * player. input, display and system each rebuild one section of the current config through its
 * builder and keep the other two sections as they are.
 */
package dorbetor.macos_fixes;

import com.mojang.blaze3d.platform.InputConstants;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.config.DisplayConfig;
import dorbetor.macos_fixes.config.InputConfig;
import dorbetor.macos_fixes.config.MacOsFixesConfig;
import dorbetor.macos_fixes.config.SystemConfig;

import java.util.function.UnaryOperator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.sdl.SDLScancode;

/**
 * The stand-in client as a player uses it: keys held by SDL scancode, key events, settings.
 */
public final class Game {
    /**
     * The key names are SDL scancodes, the codes that hold and reset pass to
     * InputConstants.setKeyDown.
     */
    public static final int Q = SDLScancode.SDL_SCANCODE_Q;
    public static final int W = SDLScancode.SDL_SCANCODE_W;
    public static final int BACKSPACE = SDLScancode.SDL_SCANCODE_BACKSPACE;
    public static final int RIGHT = SDLScancode.SDL_SCANCODE_RIGHT;
    public static final int LEFT = SDLScancode.SDL_SCANCODE_LEFT;
    public static final int UP = SDLScancode.SDL_SCANCODE_UP;
    public static final int LCTRL = SDLScancode.SDL_SCANCODE_LCTRL;
    public static final int LSHIFT = SDLScancode.SDL_SCANCODE_LSHIFT;
    public static final int LALT = SDLScancode.SDL_SCANCODE_LALT;
    public static final int LGUI = SDLScancode.SDL_SCANCODE_LGUI;
    /**
     * GLFW's press action, passed as the action argument in press.
     */
    public static final int PRESS = GLFW.GLFW_PRESS;

    private Game() {
    }

    public static Minecraft mc() {
        return Minecraft.getInstance();
    }

    public static long window() {
        return mc().getWindow().handle();
    }

    /** Default settings, every key let go, no screen, the mouse grabbed and a new player in the world. */
    public static void reset() {
        ConfigManager.set(MacOsFixesConfig.DEFAULT);
        // Only these six keys are released, so a test that holds any other key has to release it
        // itself.
        for (int key : new int[] {Q, W, LCTRL, LSHIFT, LALT, LGUI}) {
            InputConstants.setKeyDown(key, false);
        }
        mc().gui.setScreen(null);
        // A new LocalPlayer replaces whatever player state an earlier test left behind.
        mc().player = new LocalPlayer();
        mc().mouseHandler.grabMouse();
    }

    public static void input(UnaryOperator<InputConfig.Builder> edit) {
        MacOsFixesConfig config = ConfigManager.get();
        // The config is read once, and the builder starts from the current input values, so
        // settings the edit does not touch keep their values and the other sections are passed
        // through.
        ConfigManager.set(new MacOsFixesConfig(edit.apply(new InputConfig.Builder(config.input())).build(), config.display(), config.system()));
    }

    public static void display(UnaryOperator<DisplayConfig.Builder> edit) {
        MacOsFixesConfig config = ConfigManager.get();
        ConfigManager.set(new MacOsFixesConfig(config.input(), edit.apply(new DisplayConfig.Builder(config.display())).build(), config.system()));
    }

    public static void system(UnaryOperator<SystemConfig.Builder> edit) {
        MacOsFixesConfig config = ConfigManager.get();
        ConfigManager.set(new MacOsFixesConfig(config.input(), config.display(), edit.apply(new SystemConfig.Builder(config.system())).build()));
    }

    /** The player's hand holds these keys down. */
    public static void hold(int... keys) {
        for (int key : keys) {
            InputConstants.setKeyDown(key, true);
        }
    }

    /** A key event whose shortcut key is its keycode. */
    public static KeyEvent key(int scancode, int keycode, int modifiers) {
        return new KeyEvent(scancode, keycode, keycode, modifiers);
    }

    /** SDL hands the game a key press. */
    public static void press(KeyEvent event) {
        // The press enters at keyboardHandler.keyPress with the real window handle, so
        // KeyboardHandlerQuitMixin at its head sees it before screens or key mappings do.
        mc().keyboardHandler.keyPress(window(), PRESS, event);
    }
}
