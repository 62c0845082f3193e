// Stand-in for Minecraft's Util (not served by any registry): the platform, which is always macOS
// here, and the game clock, which a test may replace.
package net.minecraft.util;

import java.util.function.LongSupplier;

public final class Util {
    public enum OS { LINUX, WINDOWS, OSX }

    public static LongSupplier timeSource = System::nanoTime;

    private Util() {
    }

    /** The stand-in plays Minecraft running on a Mac, the one platform that the mod acts on. */
    public static OS getPlatform() {
        return OS.OSX;
    }

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }
}
