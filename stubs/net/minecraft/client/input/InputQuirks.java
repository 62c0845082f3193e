// Stand-in for Minecraft's InputQuirks (not served by any registry): on a Mac the game does not
// restore key state after a mouse grab, and Cmd+Q is the quit shortcut.
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;

public final class InputQuirks {
    public static final boolean RESTORE_KEY_STATE_AFTER_MOUSE_GRAB = false;

    private static final int SCANCODE_Q = 20;
    private static final int SCANCODE_LGUI = 227;
    private static final int SCANCODE_RGUI = 231;

    private InputQuirks() {
    }

    public static boolean isQuitShortcutDown() {
        return (InputConstants.isKeyDown(SCANCODE_LGUI) || InputConstants.isKeyDown(SCANCODE_RGUI))
                && InputConstants.isKeyDown(SCANCODE_Q);
    }
}
