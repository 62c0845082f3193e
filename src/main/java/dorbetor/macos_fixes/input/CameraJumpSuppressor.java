package dorbetor.macos_fixes.input;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.util.MacOsDetector;

/**
 * Suppresses a false camera jump on mouse grab when the platform delivers
 * an oversized accumulated delta before the first stable look-vector update.
 * <p>
 * Signals the mouse handling code to ignore high-velocity movement
 * immediately following a mouse grab.
 * </p>
 */
public final class CameraJumpSuppressor {

    /**
     * Applied to each axis separately, and only while the mouse is grabbed and the barrier has
     * ended.
     */
    private static final double ANOMALOUS_DELTA_THRESHOLD = 250.0;
    private static final long TIME_BARRIER_NANOS = 75_000_000L; // 75 milliseconds

    /**
     * The barrier lasts until both 3 accumulated-movement updates have passed and 75 ms have
     * elapsed, whichever finishes later.
     */
    private static int skipMovementFrames = 0;
    private static long suppressUntilNanos = 0L;
    private static final int FRAME_BARRIER_COUNT = 3;

    private CameraJumpSuppressor() {
    }

    /**
     * Invoked when the mouse transitions to a grabbed state.
     * Starts a movement barrier to filter out initial high-velocity artifacts.
     */
    public static void onMouseGrabbed() {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().input().preventCameraJump()) {
            return;
        }

        // Each new grab restarts both limits from full instead of extending what is left.
        skipMovementFrames = FRAME_BARRIER_COUNT;
        suppressUntilNanos = System.nanoTime() + TIME_BARRIER_NANOS;
    }

    /** @return true if movement suppression is currently active. */
    public static boolean isSuppressing() {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().input().preventCameraJump()) {
            return false;
        }
        // Example: 3 updates in the first 20 ms still suppress until 75 ms. If 75 ms pass with 1
        // update, 2 more updates are still suppressed.
        return skipMovementFrames > 0 || System.nanoTime() < suppressUntilNanos;
    }

    public enum MoveAction {
        PASS,
        SUPPRESS_BARRIER,
        SUPPRESS_ANOMALY
    }

    /**
     * Evaluates whether a raw movement event should be suppressed.
     *
     * @param mouseGrabbed Current mouse grab state.
     * @param dx raw x delta.
     * @param dy raw y delta.
     * @return Action to take on the movement.
     */
    public static MoveAction checkMove(boolean mouseGrabbed, double dx, double dy) {
        if (!MacOsDetector.isMacOs() || !ConfigManager.get().input().preventCameraJump()) {
            return MoveAction.PASS;
        }

        if (isSuppressing()) {
            return MoveAction.SUPPRESS_BARRIER;
        }

        // Large deltas while not grabbed, such as a free cursor in menus, are passed through.
        if (mouseGrabbed && (Math.abs(dx) > ANOMALOUS_DELTA_THRESHOLD || Math.abs(dy) > ANOMALOUS_DELTA_THRESHOLD)) {
            return MoveAction.SUPPRESS_ANOMALY;
        }

        return MoveAction.PASS;
    }

    /**
     * Invoked when accumulated movement is processed to update barrier frame counts.
     */
    public static boolean onAccumulatedMovement() {
        // The frame counter only counts down while the barrier is active. The return value says
        // whether this update fell inside the barrier.
        if (!isSuppressing()) {
            return false;
        }

        if (skipMovementFrames > 0) {
            skipMovementFrames--;
        }
        return true;
    }
}
