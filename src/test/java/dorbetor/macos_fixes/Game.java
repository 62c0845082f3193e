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

/**
 * The stand-in client as a player uses it: keys held by SDL scancode, key events, settings.
 */
public final class Game {
    public static final int Q = 20;
    public static final int W = 26;
    public static final int BACKSPACE = 42;
    public static final int RIGHT = 79;
    public static final int LEFT = 80;
    public static final int UP = 82;
    public static final int LCTRL = 224;
    public static final int LSHIFT = 225;
    public static final int LALT = 226;
    public static final int LGUI = 227;
    public static final int PRESS = 1;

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
        for (int key : new int[] {Q, W, LCTRL, LSHIFT, LALT, LGUI}) {
            InputConstants.setKeyDown(key, false);
        }
        mc().gui.setScreen(null);
        mc().player = new LocalPlayer();
        mc().mouseHandler.grabMouse();
    }

    public static void input(UnaryOperator<InputConfig.Builder> edit) {
        MacOsFixesConfig config = ConfigManager.get();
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
        mc().keyboardHandler.keyPress(window(), PRESS, event);
    }
}
