package dorbetor.macos_fixes.input;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.KeyMapping;

import org.lwjgl.sdl.SDLKeyboard;

/**
 * Resets modifier key states and clears the SDL keyboard buffer on focus regain.
 * <p>
 * Fixes the common issue where Command, Option, or Shift keys become "sticky"
 * (remain pressed) if focus is lost while they are held. This "unsticker"
 * flushes the keyboard buffer and manually re-syncs the vanilla {@link KeyMapping} states.
 * </p>
 */
public final class ModifierUnsticker {

    private ModifierUnsticker() {
    }

    /**
     * Flushes the SDL key state table and resets vanilla key mappings.
     * <p>
     * Should be called when the game window regains focus.
     * </p>
     */
    public static void onFocusGained() {
        // Nothing is reset off macOS or with unstickModifiers disabled.
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().input().unstickModifiers()) {
            return;
        }

        // Flush SDL keyboard state.
        SDLKeyboard.SDL_ResetKeyboard();

        // Reset logical key mapping states by resetting toggles and re-applying physical states.
        KeyMapping.resetToggleKeys();
        KeyMapping.setAll();
    }
}
