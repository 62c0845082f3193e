package dorbetor.macos_fixes.input;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;

import org.jspecify.annotations.Nullable;

/**
 * Fixes macOS option-Q drop stack behavior.
 * <p>
 * Vanilla Minecraft uses Ctrl+Q to drop an entire stack of items. This utility
 * provides a native-feeling alternative using the Option (Alt) + Q shortcut combo,
 * while preserving the standard Ctrl+Q behavior.
 * </p>
 */
public final class OptionStackDrop {
    private OptionStackDrop() {
    }

    /**
     * Evaluates whether to drop an entire stack based on inventory key state.
     *
     * @param originalDropAll true if Ctrl-Q is physically active.
     * @return true if the full stack should be dropped.
     */
    public static boolean shouldDropStack(boolean originalDropAll) {
        // A true Ctrl-Q result always wins. Option can only turn false into true, never the
        // reverse.
        if (originalDropAll || !MacOsDetector.isMacOs() || !ConfigManager.get().input().optionQDropStack()) {
            return originalDropAll;
        }

        Minecraft mc = Minecraft.getInstance();
        // This reads the client's global Alt state, unlike the slot variant, which uses the
        // event's own modifiers.
        return mc != null && mc.hasAltDown();
    }

    /**
     * Evaluates whether to drop a full stack from a slot using the current keyboard event.
     *
     * @param originalControlDown true if Ctrl is physically held.
     * @param keyEvent            active keyboard event.
     * @return true if a full stack drop should be performed.
     */
    public static boolean shouldDropStackFromSlot(boolean originalControlDown, @Nullable KeyEvent keyEvent) {
        // Ctrl is honoured even off macOS or with the option disabled.
        if (originalControlDown) {
            return true;
        }

        // Without a key event there are no modifiers to read, so only Ctrl can trigger a stack
        // drop.
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().input().optionQDropStack() || keyEvent == null) {
            return false;
        }

        return keyEvent.hasAltDown();
    }
}
