/*
 * Tests the window fixes. Focus and the cursor entering the window grab the mouse again, the
 * Retina setting controls the high pixel density flag, and SDL focus hints are set before the
 * window exists. A fullscreen switch raises the window only when fullscreenFocus is on.
 * RecordingBackend stores two items for each window it creates: the flags, then the
 * activate-when-shown hint as it stood at that moment.
 */
package dorbetor.macos_fixes.display;

import static dorbetor.macos_fixes.Game.W;
import static dorbetor.macos_fixes.Game.display;
import static dorbetor.macos_fixes.Game.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import com.mojang.blaze3d.platform.Window;
import com.mojang.renderpearl.api.device.GpuBackend;

import dorbetor.macos_fixes.Game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.MouseHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.sdl.SDLHints;
import org.lwjgl.sdl.SDLVideo;
import org.mockito.MockedStatic;

class WindowTest {
    /**
     * A forward mapping on W lets the test see whether held keys get released.
     */
    private static final KeyMapping FORWARD = new KeyMapping("key.forward", W);

    /** The flags and the focus hint as they stood when the backend was asked for the window. */
    private static final class RecordingBackend extends GpuBackend {
        final List<Object> seen = new ArrayList<>();

        @Override
        public long createWindow(String title, int width, int height, long flags) {
            // With two entries per call, window n's flags sit at index 2n and its hint at 2n + 1.
            seen.add(flags);
            seen.add(SDLHints.SDL_GetHint("SDL_WINDOW_ACTIVATE_WHEN_SHOWN"));
            return super.createWindow(title, width, height, flags);
        }
    }

    @BeforeEach
    void setUp() {
        Game.reset();
    }

    @Test
    void focusAndCursorEntryConfineTheCursorAgainWithADebounce() throws InterruptedException {
        MouseHandler mouse = mc().mouseHandler;
        // Losing focus releases the mouse, and getting focus back grabs it again.
        mc().getWindow().onFocus(false);
        assertFalse(mouse.isMouseGrabbed());
        mc().getWindow().onFocus(true);
        assertTrue(mouse.isMouseGrabbed());
        // A manual release followed by the cursor entering the window also grabs the mouse again.
        mouse.releaseMouse();
        mouse.cursorEntered();
        assertTrue(mouse.isMouseGrabbed());

        // Grabbed while SDL's relative mode is off: the grab is cycled, which restores the keys.
        Thread.sleep(260);
        FORWARD.setDown(true);
        // With a key held, this entry cycles the grab, and the key is released.
        mouse.cursorEntered();
        assertFalse(FORWARD.isDown());
        FORWARD.setDown(true);
        // A second entry straight after falls inside the debounce, so nothing is cycled and the
        // key stays down.
        mouse.cursorEntered();
        assertTrue(FORWARD.isDown());
    }

    @Test
    void disableRetinaDropsTheHighPixelDensityFlag() {
        RecordingBackend backend = new RecordingBackend();
        display(b -> b.disableRetina(true));
        // Two windows are made, first with Retina disabled and then enabled, so their flags land
        // at index 0 and index 2.
        new Window(backend, 800, 600, "Minecraft");
        display(b -> b.disableRetina(false));
        new Window(backend, 800, 600, "Minecraft");

        assertEquals(0L, (long) backend.seen.get(0) & SDLVideo.SDL_WINDOW_HIGH_PIXEL_DENSITY);
        assertNotEquals(0L, (long) backend.seen.get(2) & SDLVideo.SDL_WINDOW_HIGH_PIXEL_DENSITY);
    }

    @Test
    void focusHintsComeBeforeTheWindowAndAFullscreenSwitchRaisesIt() {
        // Hints are reset, so each "1" checked below must have been set while this window was
        // created.
        SDLHints.SDL_ResetHints();
        RecordingBackend backend = new RecordingBackend();
        new Window(backend, 800, 600, "Minecraft");
        // Index 1 is the hint as read inside createWindow, which shows it was set before the
        // backend made the window.
        assertEquals("1", backend.seen.get(1));
        assertEquals("1", SDLHints.SDL_GetHint("SDL_WINDOW_ACTIVATE_WHEN_RAISED"));
        assertEquals("1", SDLHints.SDL_GetHint("SDL_FORCE_RAISEWINDOW"));

        Window window = mc().getWindow();
        // SDL video is mocked so calls to SDL_RaiseWindow can be counted.
        try (MockedStatic<SDLVideo> video = mockStatic(SDLVideo.class)) {
            display(b -> b.fullscreenFocus(false));
            window.toggleFullScreen();
            window.updateFullscreenIfChanged();
            // With fullscreenFocus off, a switch must not raise the window at all.
            video.verify(() -> SDLVideo.SDL_RaiseWindow(anyLong()), never());

            display(b -> b.fullscreenFocus(true));
            // Two switches are made with the setting on; requiring at least one raise leaves open
            // which direction of the switch does the raising.
            window.toggleFullScreen();
            window.updateFullscreenIfChanged();
            window.toggleFullScreen();
            window.updateFullscreenIfChanged();
            video.verify(() -> SDLVideo.SDL_RaiseWindow(window.handle()), atLeastOnce());
        }
    }
}
