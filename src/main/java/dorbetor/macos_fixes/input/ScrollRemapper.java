package dorbetor.macos_fixes.input;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Remaps native OS scroll events to match physical Shift-Scroll behavior.
 * <p>
 * Addresses the macOS behavior where a Shift+Scroll is delivered as a
 * horizontal scroll, by remapping horizontal-only Shift+Scroll events
 * back to vertical to maintain consistent behavior across screens.
 * </p>
 */
public final class ScrollRemapper {

    /**
     * A container representing scroll deltas.
     *
     * @param x Horizontal scroll delta.
     * @param y Vertical scroll delta.
     */
    public record ScrollDelta(double x, double y) {}

    private ScrollRemapper() {
    }

    // ── remapping ────────────────────────────────────────────────────────────

    /**
     * Remaps scroll coordinates if Shift is pressed and the axes must be swapped.
     *
     * @param horizontal horizontal scroll delta.
     * @param vertical   vertical scroll delta.
     * @return The remapped scroll delta.
     */
    public static ScrollDelta remapScroll(double horizontal, double vertical) {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().input().remapShiftScroll()) {
            return new ScrollDelta(horizontal, vertical);
        }

        // Only a purely horizontal event with Shift held is moved. With Shift, (3.0, 0.0) becomes
        // (0.0, 3.0), while (3.0, 1.0) is left unchanged.
        if (isShiftPressed() && vertical == 0.0 && horizontal != 0.0) {
            // The horizontal value moves to y with its sign kept, so the scroll direction is
            // preserved.
            return new ScrollDelta(0.0, horizontal);
        }

        return new ScrollDelta(horizontal, vertical);
    }

    /**
     * Scroll remapping helper for GUI screens.
     *
     * @param screen     target screen.
     * @param horizontal horizontal scroll delta.
     * @param vertical   vertical scroll delta.
     * @return The remapped scroll delta.
     */
    public static ScrollDelta remapScreenScroll(Screen screen, double horizontal, double vertical) {
        // Screens go through the same rule as the hotbar, so the screen does not change the
        // result.
        return remapScroll(horizontal, vertical);
    }

    /**
     * Scroll remapping helper for the player hotbar.
     *
     * @param horizontal horizontal scroll delta.
     * @param vertical   vertical scroll delta.
     * @return The remapped scroll delta.
     */
    public static ScrollDelta remapHotbarScroll(double horizontal, double vertical) {
        return remapScroll(horizontal, vertical);
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    /**
     * Checks if the Shift key is held down.
     *
     * @return true if Shift is down.
     */
    private static boolean isShiftPressed() {
        Minecraft mc = Minecraft.getInstance();
        // Shift is read from the client when the remap runs, not from the scroll event itself.
        return mc != null && mc.hasShiftDown();
    }
}
