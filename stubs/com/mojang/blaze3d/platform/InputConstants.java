// Stand-in for the keyboard as Minecraft's input layer sees it (not served by any registry): the
// keys held down, by SDL scancode. There is no keyboard here, so a run or a test holds the keys.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class InputConstants {
    private static final Set<Integer> HELD = ConcurrentHashMap.newKeySet();

    private InputConstants() {
    }

    public static boolean isKeyDown(int scancode) {
        return HELD.contains(scancode);
    }

    public static void setKeyDown(int scancode, boolean down) {
        if (down) {
            HELD.add(scancode);
        } else {
            HELD.remove(scancode);
        }
    }
}
