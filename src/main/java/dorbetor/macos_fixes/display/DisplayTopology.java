package dorbetor.macos_fixes.display;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import org.lwjgl.sdl.SDLHints;
import org.lwjgl.sdl.SDLVideo;

/**
 * Prepares SDL hints and applies overrides to prevent startup and focus issues on macOS.
 * <p>
 * This class manages SDL window behavior, ensuring that the game window correctly
 * acquires focus when switching to fullscreen mode and disabling the macOS Retina
 * high-DPI flag if configured.
 * </p>
 */
public final class DisplayTopology {

    private DisplayTopology() {
    }

    /**
     * Sets SDL hints to prevent focus issues when switching to fullscreen.
     * Must be called before SDL initialization.
     */
    public static void applySdlHints() {
        // Off macOS or with fullscreenFocus disabled, no hint is set and SDL keeps its defaults.
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().display().fullscreenFocus()) {
            return;
        }

        // Focus hints to ensure window raising on activation
        SDLHints.SDL_SetHint(SDLHints.SDL_HINT_WINDOW_ACTIVATE_WHEN_SHOWN, "1");
        SDLHints.SDL_SetHint(SDLHints.SDL_HINT_WINDOW_ACTIVATE_WHEN_RAISED, "1");
        SDLHints.SDL_SetHint(SDLHints.SDL_HINT_FORCE_RAISEWINDOW, "1");
    }

    /**
     * Explicitly raises and focuses the SDL window.
     *
     * @param handle The SDL window handle.
     */
    public static void activateWindow(long handle) {
        if (!MacOsDetector.isMacOs() || handle == 0L || !ConfigManager.get().display().fullscreenFocus()) {
            return;
        }

        // A zero handle is skipped so SDL is never asked to raise a window that does not exist.
        SDLVideo.SDL_RaiseWindow(handle);
    }

    /**
     * Filters out the SDL_WINDOW_HIGH_PIXEL_DENSITY flag from window creation flags if configured.
     *
     * @param flags Original SDL window creation flags.
     * @return Filtered window creation flags.
     */
    public static long filterWindowFlags(long flags) {
        if (MacOsDetector.isMacOs() && ConfigManager.get().display().disableRetina()) {
            // Only this one bit is cleared. For example, FULLSCREEN | HIGH_PIXEL_DENSITY becomes
            // FULLSCREEN, and every other flag passes through.
            return flags & ~SDLVideo.SDL_WINDOW_HIGH_PIXEL_DENSITY;
        }
        return flags;
    }
}
