// Stand-in for Minecraft's KeyMapping (not served by any registry): a named key bound to an SDL
// scancode, with its down state and queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();

    private final String name;
    private final int key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int key) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    public static List<KeyMapping> all() {
        return ALL;
    }

    /** Every mapping follows the key that is physically held. */
    public static void setAll() {
        for (KeyMapping mapping : ALL) {
            mapping.setDown(InputConstants.isKeyDown(mapping.key));
        }
    }

    public static void resetToggleKeys() {
        for (KeyMapping mapping : ALL) {
            if (mapping instanceof ToggleKeyMapping toggle) {
                toggle.reset();
            }
        }
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        this.isDown = down;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
