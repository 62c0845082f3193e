// Stand-in for Minecraft's FrameLayout (not served by any registry): a position on the screen.
package net.minecraft.client.gui.layouts;

public class FrameLayout {
    private int x;
    private int y;

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }
}
