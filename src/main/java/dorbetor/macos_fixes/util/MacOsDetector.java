package dorbetor.macos_fixes.util;

import net.minecraft.util.Util;

/**
 * Tells whether the game runs on macOS, the only platform that the fixes act on.
 */
public final class MacOsDetector {

    private MacOsDetector() {
    }

    public static boolean isMacOs() {
        return Util.getPlatform() == Util.OS.OSX;
    }
}
