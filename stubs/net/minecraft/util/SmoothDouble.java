// Stand-in for Minecraft's SmoothDouble (not served by any registry): the stand-in camera does no
// smoothing, so there is no state to reset.
package net.minecraft.util;

public class SmoothDouble {
    public void reset() {
    }
}
