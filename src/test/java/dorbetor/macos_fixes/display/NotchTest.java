/*
 * Checks that a notched fullscreen display moves the game's top elements down by the safe-area
 * inset, and that the move stops when the setting is off or the notch is gone. setUp puts the
 * window in fullscreen at GUI scale 3 with debug scale -1 and clears DisplayNotchLayout's stored
 * inset. notch mocks SDL's safe-area query. places measures nine top positions, in PLACES order,
 * by rendering or laying out each element.
 */
package dorbetor.macos_fixes.display;

import static dorbetor.macos_fixes.Game.display;
import static dorbetor.macos_fixes.Game.mc;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mockStatic;

import dorbetor.macos_fixes.Game;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.gui.components.tabs.MenuTabBar;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.sdl.SDLVideo;
import org.lwjgl.sdl.SDL_Rect;
import org.mockito.MockedStatic;

class NotchTest {
    /** Boss bar, header, header height, content height, menu tab bar, tab bar, player list, toasts, F3 text. */
    private static final int[] PLACES = {12, 0, 33, 204, 0, 0, 10, 0, 2};

    @BeforeEach
    void setUp() {
        Game.reset();
        mc().options.fullscreen().set(true);
        mc().options.debugGuiScale().set(-1);
        mc().getWindow().setGuiScale(3);
        // The inset is kept between reads, so each test clears it; otherwise a value from an
        // earlier test could be returned.
        DisplayNotchLayout.invalidate();
    }

    /** A notched display: SDL reports a safe area 32 points below the top. */
    private static MockedStatic<SDLVideo> notch() {
        MockedStatic<SDLVideo> video = mockStatic(SDLVideo.class);
        video.when(() -> SDLVideo.SDL_GetWindowSafeArea(anyLong(), any(SDL_Rect.class))).thenAnswer(call -> {
            // Only y is set on the rectangle, and returning true makes the query count as
            // successful.
            call.<SDL_Rect>getArgument(1).y(32);
            return true;
        });
        return video;
    }

    private static int top(Consumer<GuiGraphicsExtractor> draw) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        draw.accept(graphics);
        // The y of the first thing drawn is taken as the element's top.
        return graphics.drawn().getFirst().y();
    }

    private static int[] places() {
        Screen screen = new Screen() { };
        screen.height = 270;
        HeaderAndFooterLayout layout = new HeaderAndFooterLayout(screen);
        layout.arrangeElements();
        MenuTabBar menuTabBar = new MenuTabBar();
        menuTabBar.arrangeElements(480);
        TabNavigationBar tabBar = new TabNavigationBar();
        tabBar.arrangeElements(480);
        ToastManager toasts = new ToastManager();
        // One system toast is queued so the toast manager has something to draw.
        SystemToast.addOrUpdate(toasts, new SystemToast.SystemToastId(5000L), Component.translatable("title"), Component.translatable("message"));
        return new int[] {
                top(new BossHealthOverlay()::extractRenderState),
                layout.headerFrame().getY(),
                layout.getHeaderHeight(),
                layout.getContentHeight(),
                menuTabBar.layout().getY(),
                tabBar.layout().getY(),
                top(new PlayerTabOverlay()::extractRenderState),
                top(toasts::extractRenderState),
                top(new DebugScreenOverlay()::extractRenderState)};
    }

    @Test
    void topElementsMoveBelowTheNotchInFullscreen() {
        try (MockedStatic<SDLVideo> video = notch()) {
            // 32 points at the fallback density of 2 are 64 pixels: 22 units at GUI scale 3.
            int inset = 22;
            assertEquals(inset, DisplayNotchLayout.getTopOffset());
            int[] expected = PLACES.clone();
            for (int i = 0; i < expected.length; i++) {
                // Every place moves down by the inset except content height at index 3, which
                // shrinks by it: the header starts at 22 instead of 0, its height goes from 33 to
                // 55, and content goes from 204 to 182.
                expected[i] += i == 3 ? -inset : inset;
            }
            assertArrayEquals(expected, places());

            // Turning safe-area insets off restores every place even while SDL still reports the
            // notch.
            display(b -> b.safeAreaInsets(false));
            assertArrayEquals(PLACES, places());
        }
        // After the mock closes, the stored inset is cleared so the next read finds no notch.
        DisplayNotchLayout.invalidate();
        assertArrayEquals(PLACES, places());
    }

    @Test
    void debugTextFollowsItsOwnScale() {
        try (MockedStatic<SDLVideo> video = notch()) {
            // With debug scale -1 from setUp, the F3 offset is the same 22 as the GUI inset.
            assertEquals(22, DisplayNotchLayout.getF3TopOffset(mc()));
            // Automatic: half the window's automatic scale 4.
            mc().options.debugGuiScale().set(0);
            // At the resulting debug scale of 2, the 64 pixels are 32 units.
            assertEquals(32, DisplayNotchLayout.getF3TopOffset(mc()));
            mc().options.debugGuiScale().set(1);
            // At debug scale 1 the full 64 pixels apply.
            assertEquals(64, DisplayNotchLayout.getF3TopOffset(mc()));
        }
    }

    @Test
    void screensWithATabBarKeepTheirHeader() {
        try (MockedStatic<SDLVideo> video = notch()) {
            // A plain screen gets the header shift; once a TabNavigationBar is among its widgets
            // it does not. In places, the tab bar's own y moves by the inset instead.
            assertTrue(DisplayNotchLayout.shouldApplyToHeader(new Screen() { }));
            assertFalse(DisplayNotchLayout.shouldApplyToHeader(new Screen() {
                {
                    addWidget(new TabNavigationBar());
                }
            }));
        }
    }
}
