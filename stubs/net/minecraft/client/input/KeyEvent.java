// Stand-in for Minecraft's KeyEvent (not served by any registry): an SDL key event. key is the
// scancode, keycode the layout's keycode, shortcutKey the layout-independent keycode, and
// modifiers the SDL_Keymod bits.
package net.minecraft.client.input;

import net.minecraft.util.Util;

public record KeyEvent(int key, int keycode, int shortcutKey, int modifiers) {
    public static final int SHIFT = 0x0003;
    public static final int CTRL = 0x00C0;
    public static final int ALT = 0x0300;
    public static final int GUI = 0x0C00;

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
        return key == 80;
    }

    public boolean isRight() {
        return key == 79;
    }

    public boolean isUp() {
        return key == 82;
    }

    public boolean isDown() {
        return key == 81;
    }
}
