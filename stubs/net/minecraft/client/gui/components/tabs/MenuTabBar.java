// Stand-in for Minecraft's MenuTabBar (not served by any registry): a menu bar along the top edge
// of a screen.
package net.minecraft.client.gui.components.tabs;

import net.minecraft.client.gui.layouts.FrameLayout;

public class MenuTabBar {
    private final FrameLayout layout = new FrameLayout();

    public void arrangeElements(int width) {
        layout.setY(0);
    }

    public FrameLayout layout() {
        return layout;
    }
}
