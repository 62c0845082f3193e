package dorbetor.macos_fixes.input;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.InputQuirks;

/**
 * Restores the pressed/released logical state of all {@link KeyMapping} instances
 * immediately after the cursor is grabbed.
 * <p>
 * Fixes the state desync where keys held during a focus loss
 * fail to register physical presses until the user presses them again.
 * </p>
 */
public final class PressedKeyRestorer {

    private PressedKeyRestorer() {
    }

    /**
     * Restores key-pressed states.
     * Should be called immediately after the mouse is re-acquired (grabbed).
     */
    public static void onMouseGrabbed() {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().input().restorePressedKeys()) {
            return;
        }

        // If the game already restores key state after a grab, this is skipped so the state is not
        // re-applied twice.
        if (!InputQuirks.RESTORE_KEY_STATE_AFTER_MOUSE_GRAB) {
            KeyMapping.setAll();
        }
    }
}
