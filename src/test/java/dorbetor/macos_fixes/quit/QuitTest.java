/*
 * Tests quit protection. With it on, a quit request (Command+Q or the window's quit event) shows a
 * toast with the number of presses still needed, and only the third request within the time window
 * stops the client. Each test builds its own Minecraft and resets Game and QuitTracker. It also
 * swaps Util.timeSource for a clock that advance() moves forward, so time windows are crossed
 * without sleeping; tearDown restores System::nanoTime. Further tests check that Command+Q never
 * drops an item and pin QuitTracker's counting, expiry and shortcut matching.
 */
package dorbetor.macos_fixes.quit;

import static dorbetor.macos_fixes.Game.LGUI;
import static dorbetor.macos_fixes.Game.Q;
import static dorbetor.macos_fixes.Game.hold;
import static dorbetor.macos_fixes.Game.key;
import static dorbetor.macos_fixes.Game.mc;
import static dorbetor.macos_fixes.Game.press;
import static dorbetor.macos_fixes.Game.system;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorbetor.macos_fixes.Game;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QuitTest {
    private static final KeyEvent CMD_Q = key(Q, 'q', KeyEvent.GUI);
    private static final Component TITLE = Component.translatable("macos_fixes.quit.title");

    private long offsetNanos;

    @BeforeEach
    void setUp() {
        // A client of its own, since a quit stops it for good.
        new Minecraft();
        Game.reset();
        QuitTracker.reset();
        Util.timeSource = () -> System.nanoTime() + offsetNanos;
    }

    @AfterEach
    void tearDown() {
        Util.timeSource = System::nanoTime;
    }

    private void advance(long millis) {
        // Milliseconds become nanoseconds, so advance(200) adds 200,000,000 to the clock.
        offsetNanos += millis * 1_000_000L;
    }

    private static List<Component> toasts() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        mc().gui.toastManager().extractRenderState(graphics);
        // Gives the text of each drawn toast line, in the order they were drawn.
        return graphics.drawn().stream().map(GuiGraphicsExtractor.Drawn::text).toList();
    }

    @Test
    void thirdQuitRequestWithinTheWindowQuits() {
        hold(LGUI, Q);
        press(CMD_Q);
        // After the first press two more are needed, so the toast shows press_more with 2.
        assertEquals(List.of(TITLE, Component.translatable("macos_fixes.quit.press_more", 2)), toasts());
        // The window reports the same press: it is blocked and counts once.
        advance(10);
        mc().getWindow().onQuitRequested();
        advance(200);
        // This request, 210 ms after the first press, counts as the second, leaving one more.
        mc().getWindow().onQuitRequested();
        assertTrue(mc().isRunning());
        assertEquals(List.of(TITLE, Component.translatable("macos_fixes.quit.press_one_more")), toasts());

        advance(200);
        // The third press, 410 ms after the first, stops the client. The held stack staying at 64
        // shows that Q was not also taken as a drop.
        press(CMD_Q);
        assertFalse(mc().isRunning());
        mc().handleKeybinds();
        assertEquals(64, mc().player.heldCount);
    }

    @Test
    void quitShortcutNeverDropsAnItem() {
        // The quitShortcuts option is off, yet Command+Q still drops nothing, neither in the world
        // nor from the hovered slot.
        mc().options.quitShortcuts().set(false);
        hold(LGUI, Q);
        press(CMD_Q);
        mc().handleKeybinds();
        assertEquals(64, mc().player.heldCount);

        AbstractContainerScreen inventory = new AbstractContainerScreen() { };
        inventory.hoveredSlotCount = 5;
        mc().gui.setScreen(inventory);
        press(CMD_Q);
        assertEquals(5, inventory.hoveredSlotCount);
    }

    @Test
    void withoutProtectionTheFirstRequestQuits() {
        // With quitProtection off, the very first request stops the client.
        system(b -> b.quitProtection(false));
        hold(LGUI, Q);
        mc().getWindow().onQuitRequested();
        assertFalse(mc().isRunning());
    }

    @Test
    void pressesPastTheDebounceCountWithinTheWindowAndTheConfirmationExpires() {
        // Three presses only 100 ms apart do not confirm, while three presses 1000 ms apart do.
        QuitTracker.recordPress();
        advance(100);
        QuitTracker.recordPress();
        advance(100);
        QuitTracker.recordPress();
        assertFalse(QuitTracker.isConfirmed());
        // Past the window: the count starts again.
        advance(1100);
        QuitTracker.recordPress();
        advance(1000);
        QuitTracker.recordPress();
        assertFalse(QuitTracker.isConfirmed());
        advance(1000);
        QuitTracker.recordPress();
        assertTrue(QuitTracker.isConfirmed());

        // The confirmation lasts 3000 ms after the last press and is gone 1 ms later.
        advance(3000);
        assertTrue(QuitTracker.isConfirmed());
        advance(1);
        assertFalse(QuitTracker.isConfirmed());
    }

    @Test
    void quitShortcutIsCommandWithQByKeyKeycodeOrShortcutKey() {
        // Command plus Q matches by key code, by character, or by the third field (here an
        // upper-case Q). Q without Command does not match, and neither does Command with another
        // key.
        assertTrue(QuitTracker.isQuitShortcut(new KeyEvent(Q, 0, 0, KeyEvent.GUI)));
        assertTrue(QuitTracker.isQuitShortcut(new KeyEvent(0, 'q', 0, KeyEvent.GUI)));
        assertTrue(QuitTracker.isQuitShortcut(new KeyEvent(0, 0, 'Q', KeyEvent.GUI)));
        assertFalse(QuitTracker.isQuitShortcut(new KeyEvent(Q, 'q', 'q', 0)));
        assertFalse(QuitTracker.isQuitShortcut(new KeyEvent(4, 'a', 'a', KeyEvent.GUI)));
    }
}
