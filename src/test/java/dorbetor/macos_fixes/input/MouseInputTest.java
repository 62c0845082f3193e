/*
 * Exercises the mouse fixes. Keys held while the cursor was free are down again once it is
 * grabbed, and CameraJumpSuppressor ignores movement for a while after a grab. ScrollRemapper
 * turns Shift with a horizontal scroll into a vertical scroll. MouseButtonUnsticker refuses a
 * press that AppKit's pressed-button mask does not show. Some tests go through MouseHandler via
 * mc() and window(), while others call the fix classes directly to pin their rules. Time is real
 * here, so tests sleep to get past the suppressor's time limit or the reused AppKit answer.
 */
package dorbetor.macos_fixes.input;

import static dorbetor.macos_fixes.Game.LSHIFT;
import static dorbetor.macos_fixes.Game.PRESS;
import static dorbetor.macos_fixes.Game.W;
import static dorbetor.macos_fixes.Game.hold;
import static dorbetor.macos_fixes.Game.input;
import static dorbetor.macos_fixes.Game.mc;
import static dorbetor.macos_fixes.Game.window;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import ca.weblite.objc.Client;

import dorbetor.macos_fixes.Game;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

class MouseInputTest {
    private static final KeyMapping FORWARD = new KeyMapping("key.forward", W);

    private MouseHandler mouse;

    @BeforeEach
    void setUp() {
        Game.reset();
        mouse = mc().mouseHandler;
    }

    @Test
    void keyHeldWhileTheMouseWasFreeIsDownAgainAfterTheGrab() {
        mouse.releaseMouse();
        hold(W);

        mouse.grabMouse();

        assertTrue(FORWARD.isDown());
    }

    @Test
    void cameraDoesNotJumpAfterAGrab() throws InterruptedException {
        mouse.releaseMouse();
        mouse.grabMouse();
        // Both moves come right after the grab, so the three frames handled next are all swallowed
        // and the yaw stays at 0.
        mouse.onMove(window(), 400, 300, 40, 30);
        mouse.onMove(window(), 440, 330, 40, 30);
        for (int frame = 0; frame < 3; frame++) {
            mouse.handleAccumulatedMovement();
        }
        assertEquals(0.0, mc().player.yRot);

        // After 80 ms and three frames the barrier is over, and the next movement turns the
        // camera, taking the yaw from 0 to 5.
        Thread.sleep(80);
        mouse.onMove(window(), 405, 300, 5, 0);
        mouse.onMove(window(), 410, 300, 5, 0);
        mouse.handleAccumulatedMovement();
        assertEquals(5.0, mc().player.yRot);

        // A single 290-unit step leaves the yaw at 5, so such a jump is not applied even after the
        // barrier has ended.
        mouse.onMove(window(), 700, 300, 290, 0);
        mouse.handleAccumulatedMovement();
        assertEquals(5.0, mc().player.yRot);
    }

    @Test
    void barrierEndsOnlyOnceBothItsFramesAndItsTimeHavePassed() throws InterruptedException {
        // Three frames alone do not end the barrier: it stays active until the 80 ms sleep has
        // passed.
        CameraJumpSuppressor.onMouseGrabbed();
        for (int frame = 0; frame < 3; frame++) {
            assertTrue(CameraJumpSuppressor.onAccumulatedMovement());
        }
        assertTrue(CameraJumpSuppressor.isSuppressing());
        Thread.sleep(80);
        assertFalse(CameraJumpSuppressor.isSuppressing());

        // Time alone is not enough either: after 80 ms, three more frames are still swallowed and
        // only the fourth goes through.
        CameraJumpSuppressor.onMouseGrabbed();
        Thread.sleep(80);
        assertTrue(CameraJumpSuppressor.onAccumulatedMovement());
        assertTrue(CameraJumpSuppressor.onAccumulatedMovement());
        assertTrue(CameraJumpSuppressor.onAccumulatedMovement());
        assertFalse(CameraJumpSuppressor.onAccumulatedMovement());
    }

    @Test
    void shiftScrollReachesTheScreenAndTheHotbarAsVertical() {
        double[] seen = new double[2];
        mc().gui.setScreen(new Screen() {
            @Override
            public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
                seen[0] = horizontal;
                seen[1] = vertical;
                return true;
            }
        });
        hold(LSHIFT);

        // With Shift held, a horizontal 1.0 reaches the screen as a vertical 1.0. With no screen
        // open, the same scroll moves the hotbar, leaving selectedSlot at 8.
        mouse.onScroll(window(), 1.0, 0.0);
        assertArrayEquals(new double[] {0.0, 1.0}, seen);

        mc().gui.setScreen(null);
        mouse.onScroll(window(), 1.0, 0.0);
        assertEquals(8, mc().player.selectedSlot);
    }

    @Test
    void onlyAPurelyHorizontalScrollWithShiftIsRemapped() {
        // Without Shift the delta is untouched. With Shift, a purely horizontal delta moves to the
        // vertical axis with its sign kept (-3 becomes vertical -3). A delta with any vertical
        // part stays as it is, and (0, 0) stays zero.
        assertEquals(new ScrollRemapper.ScrollDelta(3.0, 0.0), ScrollRemapper.remapScroll(3.0, 0.0));
        hold(LSHIFT);
        assertEquals(new ScrollRemapper.ScrollDelta(0.0, -3.0), ScrollRemapper.remapScroll(-3.0, 0.0));
        assertEquals(new ScrollRemapper.ScrollDelta(3.0, 1.0), ScrollRemapper.remapScroll(3.0, 1.0));
        assertEquals(new ScrollRemapper.ScrollDelta(0.0, 0.0), ScrollRemapper.remapScroll(0.0, 0.0));
    }

    @Test
    void pressOfAButtonThatAppKitDoesNotReportDownIsNotAccepted() throws InterruptedException {
        // Buttons 1 and 3 are released first, so both presses below start from up.
        mouse.onButton(window(), 1, 0);
        mouse.onButton(window(), 3, 0);
        try (MockedStatic<Client> objc = mockStatic(Client.class)) {
            Client appKit = mock(Client.class);
            objc.when(Client::getInstance).thenReturn(appKit);
            // The mask 1 has only the bit of button 1 set, so the press of button 1 is accepted
            // and the press of button 3 is not.
            when(appKit.send("NSEvent", "pressedMouseButtons")).thenReturn(1L);
            // Past the 1 ms that an earlier answer is reused for.
            Thread.sleep(2);

            mouse.onButton(window(), 1, PRESS);
            mouse.onButton(window(), 3, PRESS);
            assertTrue(mouse.isButtonDown(1));
            assertFalse(mouse.isButtonDown(3));

            // With unstickMouseButtons off, the same press of button 3 is accepted despite the
            // mask.
            input(b -> b.unstickMouseButtons(false));
            mouse.onButton(window(), 3, PRESS);
            assertTrue(mouse.isButtonDown(3));
        }
    }

    @Test
    void buttonsMapToTheBitsOfAppKitsMask() {
        // Buttons 1, 2 and 3 map to bits 0, 2 and 1, and button 5 maps to bit 4. Button 0 counts
        // as pressed even with an empty mask.
        assertTrue(MouseButtonUnsticker.isButtonPressedInMask(0b001, 1));
        assertTrue(MouseButtonUnsticker.isButtonPressedInMask(0b100, 2));
        assertTrue(MouseButtonUnsticker.isButtonPressedInMask(0b010, 3));
        assertFalse(MouseButtonUnsticker.isButtonPressedInMask(0b010, 2));
        assertTrue(MouseButtonUnsticker.isButtonPressedInMask(1L << 4, 5));
        assertFalse(MouseButtonUnsticker.isButtonPressedInMask(1L << 4, 4));
        assertTrue(MouseButtonUnsticker.isButtonPressedInMask(0L, 0));
    }
}
