// Stand-in for Minecraft's InputQuirks (not served by any registry): on a Mac the game does not
// restore key state after a mouse grab, and Cmd+Q is the quit shortcut.
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.sdl.SDLScancode;

public final class InputQuirks {
    public static final boolean RESTORE_KEY_STATE_AFTER_MOUSE_GRAB = false;

    private static final int SCANCODE_Q = SDLScancode.SDL_SCANCODE_Q;
    private static final int SCANCODE_LGUI = SDLScancode.SDL_SCANCODE_LGUI;
    private static final int SCANCODE_RGUI = SDLScancode.SDL_SCANCODE_RGUI;

    private InputQuirks() {
    }

    public static boolean isQuitShortcutDown() {
        return (InputConstants.isKeyDown(SCANCODE_LGUI) || InputConstants.isKeyDown(SCANCODE_RGUI))
                && InputConstants.isKeyDown(SCANCODE_Q);
    }
}
