package dorbetor.macos_fixes.display;

import com.mojang.blaze3d.platform.Window;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.sdl.SDLVideo;
import org.lwjgl.sdl.SDL_Rect;
import org.lwjgl.system.MemoryStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Post-process HUD/layout shifting to avoid Dynamic Island / notch overlap on macOS.
 * <p>
 * This utility synchronizes layout offsets for HUD elements like the bossbar,
 * tab list, and system toasts to prevent them from being obscured by the
 * current window's safe area inset.
 * </p>
 */
public final class DisplayNotchLayout {
    private static final Logger LOGGER = LoggerFactory.getLogger(DisplayNotchLayout.class);

    /**
     * volatile so a write from invalidate() on any thread is seen by the next lookup. It is
     * cleared only after a fullscreen re-query.
     */
    private static volatile boolean dirty = true;

    private static int cachedTopOffset = 0;
    private static int cachedGuiScale = -1;
    private static boolean cachedFullscreen = false;
    private static float cachedTopInsetPt = 0.0f;
    /**
     * This fallback density is also applied whenever the window reports a density of 0 or less.
     */
    private static float cachedPixelDensity = 2.0f;

    private DisplayNotchLayout() {
    }

    /**
     * Invalidates the cached inset, forcing a re-query on the next lookup.
     */
    public static void invalidate() {
        dirty = true;
    }

    /**
     * @return true if the current display has a non-zero top safe area inset.
     */
    public static boolean isApplicable() {
        return getTopOffset() > 0;
    }

    public static int getTopInsetGuiUnits() {
        return getTopOffset();
    }

    public static int getTopInsetForScale(int scale) {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().display().safeAreaInsets()) {
            return 0;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null || mc.getWindow() == null) {
            return 0;
        }

        long handle = mc.getWindow().handle();
        // Fullscreen if either the SDL window flag or the game option says so. A zero handle
        // always counts as windowed.
        boolean isFullscreen = handle != 0L &&
                ((SDLVideo.SDL_GetWindowFlags(handle) & SDLVideo.SDL_WINDOW_FULLSCREEN) != 0L ||
                        mc.options.fullscreen().get());
        if (!isFullscreen) {
            // Clearing this forces a fresh query the next time fullscreen is entered, even if
            // invalidate() was never called.
            cachedFullscreen = false;
            return 0;
        }

        // The cache holds the inset in points and the density, not a scaled result. HUD and F3
        // lookups at different scales therefore share one native query.
        if (dirty || !cachedFullscreen) {
            cachedTopInsetPt = querySafeAreaTopInset(handle);

            float density = mc.getWindow().getPixelDensity();
            cachedPixelDensity = density <= 0.0f ? 2.0f : density;

            cachedFullscreen = true;
            dirty = false;
        }

        if (cachedTopInsetPt <= 0.0f) {
            return 0;
        }

        // Example: a 32 pt inset at density 2.0 is 64 px. At GUI scale 3 that gives ceil(64 / 3) =
        // 22 units. Rounding up makes shifted elements clear the inset. A scale below 1 is treated
        // as 1.
        return (int) Math.ceil((cachedTopInsetPt * cachedPixelDensity) / Math.max(1, scale));
    }

    /**
     * @return the vertical offset in logical (GUI-scaled) units to apply to HUD elements.
     */
    public static int getTopOffset() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.getWindow() == null) {
            return 0;
        }
        return getTopInsetForScale(mc.getWindow().getGuiScale());
    }

    /**
     * Calculates the effective F3 debug text top offset for current GUI scale.
     */
    public static int getF3TopOffset(Minecraft minecraft) {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().display().safeAreaInsets() ||
                minecraft == null || minecraft.options == null || minecraft.getWindow() == null) {
            return 0;
        }

        int debugScale = minecraft.options.debugGuiScale().get();
        Window window = minecraft.getWindow();
        int effectiveScale;
        // -1 follows the main GUI scale. 0 uses half of the automatic scale, but never below 1
        // (auto 4 gives 2, auto 1 gives 1). Any other value goes through calculateScale.
        if (debugScale == -1) {
            effectiveScale = window.getGuiScale();
        } else if (debugScale == 0) {
            effectiveScale = Math.max(1, window.calculateScale(0, minecraft.isEnforceUnicode()) / 2);
        } else {
            effectiveScale = window.calculateScale(debugScale, minecraft.isEnforceUnicode());
        }

        return getTopInsetForScale(effectiveScale);
    }

    /**
     * Returns whether HUD shift should be applied to the provided GUI context.
     */
    public static boolean shouldApplyToHeader(Screen screen) {
        if (!isApplicable()) {
            return false;
        }
        // With no screen or no child list there is nothing to rule out, so the shift applies.
        if (screen == null || screen.children() == null) {
            return true;
        }
        // Screens that contain a TabNavigationBar keep their header unshifted.
        for (GuiEventListener child : screen.children()) {
            if (child instanceof TabNavigationBar) {
                return false;
            }
        }
        return true;
    }

    // ── HUD layout functions ─────────────────────────────────────────────

    /** Shifts the vanilla bossbar top offset. */
    public static int offsetBossHealthTop(int defaultTop) {
        return defaultTop + getTopOffset();
    }

    /** Shifts the vanilla multiplayer tab-list header top offset. */
    public static int offsetPlayerTabTop(int defaultTop) {
        return defaultTop + getTopOffset();
    }

    /** Shifts the system toast stack start Y position. */
    public static float offsetToastY(float defaultY) {
        return defaultY + getTopOffset();
    }

    // ── internal queries ─────────────────────────────────────────────────

    /**
     * Queries the current window for its top safe area inset.
     */
    private static float querySafeAreaTopInset(long handle) {
        if (handle == 0L) return 0.0f;
        try (MemoryStack stack = MemoryStack.stackPush()) {
            SDL_Rect rect = SDL_Rect.malloc(stack);
            if (SDLVideo.SDL_GetWindowSafeArea(handle, rect)) {
                // The safe-area rect is in window points, so y is the top inset in points. Density
                // is applied by the caller.
                return rect.y();
            }
        } catch (Exception e) {
            // On failure the inset is treated as zero, so no element is shifted. Only Exception is
            // caught here.
            LOGGER.debug("[macos_fixes] Failed to query window safe area: {}", e.getMessage());
        }
        return 0.0f;
    }
}
