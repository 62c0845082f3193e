package dorbetor.macos_fixes.input;

import ca.weblite.objc.Client;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verifies physical OS mouse state before accepting a mouse button event.
 * <p>
 * Used to detect a mouse button that is logically held although it is
 * no longer physically pressed.
 * </p>
 */
public final class MouseButtonUnsticker {
    private static final Logger LOGGER = LoggerFactory.getLogger(MouseButtonUnsticker.class);

    /**
     * Checks within 1 ms of the last read reuse the cached mask instead of calling into AppKit
     * again.
     */
    private static final long CACHE_DURATION_NANOS = 1_000_000L; // 1 millisecond

    private record ButtonCache(long buttons, long timestampNanos) {}

    // Atomic cache for global mouse state
    private static final AtomicReference<ButtonCache> CACHE = new AtomicReference<>(new ButtonCache(0L, 0L));

    private MouseButtonUnsticker() {
    }

    /**
     * Queries the physical mouse button mask from AppKit and checks if a specific button is down.
     * Uses a short-duration cache (1ms) to avoid excessive native calls.
     *
     * @param button mouse button number (1 left, 2 middle, 3 right, 4 and up extra buttons).
     * @return true if the button is currently down physically, or if the check is bypassed/failed.
     */
    public static boolean isPhysicalButtonDown(int button) {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().input().unstickMouseButtons()) {
            // true means the event is accepted unchanged whenever this check is off.
            return true;
        }

        long now = System.nanoTime();
        ButtonCache current = CACHE.get();
        long buttons = current.buttons();

        // Comparing the difference, not the raw times, keeps the check correct if System.nanoTime
        // wraps.
        if (now - current.timestampNanos() > CACHE_DURATION_NANOS) {
            try {
                // Query NSEvent.pressedMouseButtons via the Objective-C bridge
                Object val = Client.getInstance().send("NSEvent", "pressedMouseButtons");
                // A non-number reply leaves the cache as is and the stale mask is used.
                if (val instanceof Number num) {
                    buttons = num.longValue();
                    CACHE.set(new ButtonCache(buttons, now));
                }
            } catch (Throwable t) {
                LOGGER.debug("[macos_fixes] Failed to query physical mouse buttons from NSEvent: {}", t.getMessage());
                return true; // Fail-open if ObjC bridge fails
            }
        }

        return isButtonPressedInMask(buttons, button);
    }

    /**
     * Evaluates if a specific mouse button is down based on the OS button bitmask.
     *
     * @param mask   NSEvent.pressedMouseButtons bitmask.
     * @param button mouse button number.
     * @return true if down, or if the button number is not known.
     */
    public static boolean isButtonPressedInMask(long mask, int button) {
        long bit;
        // Button numbers are 1-based but the mask bits are 0-based, and right comes before middle,
        // so 2 and 3 swap. Example: button 5 maps to 1 << 4 = 16.
        if (button == 1) {
            bit = 1L; // bit 0: Left button
        } else if (button == 2) {
            bit = 4L; // bit 2: Middle button
        } else if (button == 3) {
            bit = 2L; // bit 1: Right button
        } else if (button >= 4) {
            bit = 1L << (button - 1); // Extra buttons
        } else {
            // Unknown button number: treat as pressed
            return true;
        }
        return (mask & bit) != 0L;
    }
}
