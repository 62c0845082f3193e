/*
 * Checks the keyboard fixes through the game client: how held and toggle keys are rebuilt when the
 * window gets focus back, and how Option+Q and Ctrl+Q drop items both in the world and from a
 * hovered inventory slot. Each test starts from Game.reset(), and the FORWARD, SNEAK and OPTION_Q
 * constants are built once and shared by all tests. Drops in the world are read from the player's
 * held count after handleKeybinds runs. Drops from a screen are read from hoveredSlotCount right
 * after the press.
 */
package dorbetor.macos_fixes.input;

import static dorbetor.macos_fixes.Game.LALT;
import static dorbetor.macos_fixes.Game.LCTRL;
import static dorbetor.macos_fixes.Game.LSHIFT;
import static dorbetor.macos_fixes.Game.Q;
import static dorbetor.macos_fixes.Game.W;
import static dorbetor.macos_fixes.Game.hold;
import static dorbetor.macos_fixes.Game.input;
import static dorbetor.macos_fixes.Game.key;
import static dorbetor.macos_fixes.Game.mc;
import static dorbetor.macos_fixes.Game.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorbetor.macos_fixes.Game;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.ToggleKeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KeyboardInputTest {
    private static final KeyMapping FORWARD = new KeyMapping("key.forward", W);
    private static final ToggleKeyMapping SNEAK = new ToggleKeyMapping("key.sneak", LSHIFT);
    private static final KeyEvent OPTION_Q = key(Q, 'q', KeyEvent.ALT);

    private AbstractContainerScreen inventory;

    @BeforeEach
    void setUp() {
        Game.reset();
        inventory = new AbstractContainerScreen() { };
        // Five items in the hovered slot, so dropping one leaves 4 and dropping the whole stack
        // leaves 0.
        inventory.hoveredSlotCount = 5;
    }

    @Test
    void focusGainedResetsToggleKeysAndFollowsTheKeysHeld() {
        // A screen is open, so the cursor is not grabbed again, which would restore keys too.
        mc().gui.setScreen(new Screen() { });
        SNEAK.setDown(true);
        FORWARD.setDown(false);
        hold(W);

        // Losing and regaining focus is the trigger. Afterwards the toggle key SNEAK, set down
        // before, must be up, and FORWARD, set up before, must be down because W is held.
        mc().getWindow().onFocus(false);
        mc().getWindow().onFocus(true);

        assertFalse(SNEAK.isDown());
        assertTrue(FORWARD.isDown());
    }

    @Test
    void optionQDropsTheWholeStackInTheWorldAndFromAHoveredSlot() {
        hold(LALT, Q);
        press(OPTION_Q);
        mc().handleKeybinds();
        // A single drop leaves 63, as the next test shows, so 0 here means the whole stack went.
        assertEquals(0, mc().player.heldCount);

        mc().gui.setScreen(inventory);
        press(OPTION_Q);
        assertEquals(0, inventory.hoveredSlotCount);
    }

    @Test
    void plainQDropsOneAndCtrlQTheStackWithTheOptionOff() {
        hold(Q);
        press(key(Q, 'q', 0));
        mc().handleKeybinds();
        assertEquals(63, mc().player.heldCount);

        // With optionQDropStack off, Option+Q drops one item (63 to 62) and Ctrl+Q drops the rest
        // of the stack.
        input(b -> b.optionQDropStack(false));
        hold(LALT);
        press(OPTION_Q);
        mc().handleKeybinds();
        assertEquals(62, mc().player.heldCount);
        hold(LCTRL);
        press(key(Q, 'q', KeyEvent.CTRL));
        mc().handleKeybinds();
        assertEquals(0, mc().player.heldCount);

        mc().gui.setScreen(inventory);
        press(OPTION_Q);
        // In a screen the same split holds: Option+Q takes one item from the hovered slot (5 to
        // 4), and Ctrl+Q takes the remaining 4.
        assertEquals(4, inventory.hoveredSlotCount);
        press(key(Q, 'q', KeyEvent.CTRL));
        assertEquals(0, inventory.hoveredSlotCount);
    }
}
