// Stand-in for Minecraft's ScrollWheelHandler (not served by any registry): turns scroll deltas
// into whole steps, keeping the remainder.
package net.minecraft.client;

import org.joml.Vector2i;

public class ScrollWheelHandler {
    private double accumulatedX;
    private double accumulatedY;

    public Vector2i onMouseScroll(double horizontal, double vertical) {
        accumulatedX += horizontal;
        accumulatedY += vertical;
        int stepX = (int) accumulatedX;
        int stepY = (int) accumulatedY;
        accumulatedX -= stepX;
        accumulatedY -= stepY;
        return new Vector2i(stepX, stepY);
    }
}
