// Stand-in for Minecraft's KeyEvent (not served by any registry): an SDL key event. key is the
// scancode, keycode the layout's keycode, shortcutKey the layout-independent keycode, and
// modifiers the SDL_Keymod bits.
package net.minecraft.client.input;

import net.minecraft.util.Util;

import org.lwjgl.sdl.SDLKeycode;
import org.lwjgl.sdl.SDLScancode;

public record KeyEvent(int key, int keycode, int shortcutKey, int modifiers) {
    public static final int SHIFT = SDLKeycode.SDL_KMOD_SHIFT;
    public static final int CTRL = SDLKeycode.SDL_KMOD_CTRL;
    public static final int ALT = SDLKeycode.SDL_KMOD_ALT;
    public static final int GUI = SDLKeycode.SDL_KMOD_GUI;

    public boolean hasShiftDown() {
        return (modifiers & SHIFT) != 0;
    }

    public boolean hasControlDown() {
        return (modifiers & CTRL) != 0;
    }

    public boolean hasAltDown() {
        return (modifiers & ALT) != 0;
    }

    /** On a Mac, Cmd stands where Ctrl does elsewhere. */
    public boolean hasControlDownWithQuirk() {
        return (modifiers & (Util.getPlatform() == Util.OS.OSX ? GUI : CTRL)) != 0;
    }

    public boolean isLeft() {
        return key == SDLScancode.SDL_SCANCODE_LEFT;
    }

    public boolean isRight() {
        return key == SDLScancode.SDL_SCANCODE_RIGHT;
    }

    public boolean isUp() {
        return key == SDLScancode.SDL_SCANCODE_UP;
    }

    public boolean isDown() {
        return key == SDLScancode.SDL_SCANCODE_DOWN;
    }
}
