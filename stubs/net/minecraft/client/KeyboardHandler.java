// Stand-in for Minecraft's KeyboardHandler (not served by any registry): SDL's key and text events
// as the game takes them, and a clipboard in place of the system's.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.sdl.SDLScancode;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        this.clipboard = text;
    }

    /** action is 1 for a press, 2 for a repeat and 0 for a release. */
    public void keyPress(long window, int action, KeyEvent event) {
        if (action == 1 && event.hasControlDownWithQuirk() && event.key() == SDLScancode.SDL_SCANCODE_Q
                && minecraft.options.quitShortcuts().get()) {
            minecraft.stop();
            return;
        }
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            if (action != 0) {
                screen.keyPressed(event);
            }
            return;
        }
        for (KeyMapping mapping : KeyMapping.all()) {
            if (mapping.matches(event)) {
                mapping.setDown(action != 0);
                if (action == 1) {
                    mapping.click();
                }
            }
        }
    }

    public void charTyped(long window, CharacterEvent event) {
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.charTyped(event);
        }
    }
}
