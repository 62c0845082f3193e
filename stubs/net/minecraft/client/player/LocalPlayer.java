// Stand-in for Minecraft's LocalPlayer (not served by any registry): the held stack, the selected
// hotbar slot and the view's turn.
package net.minecraft.client.player;

public class LocalPlayer {
    public int heldCount = 64;
    public int selectedSlot;
    public double yRot;
    public double xRot;

    /** Drops one item of the held stack, or all of it. */
    public boolean drop(boolean fullStack) {
        if (heldCount == 0) {
            return false;
        }
        heldCount -= fullStack ? heldCount : 1;
        return true;
    }

    public void turn(double yRot, double xRot) {
        this.yRot += yRot;
        this.xRot += xRot;
    }
}
