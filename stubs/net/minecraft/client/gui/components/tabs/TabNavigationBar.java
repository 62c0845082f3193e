// Stand-in for Minecraft's TabNavigationBar (not served by any registry): a row of tabs along the
// top edge of a screen.
package net.minecraft.client.gui.components.tabs;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.FrameLayout;

public class TabNavigationBar implements GuiEventListener {
    private final FrameLayout layout = new FrameLayout();

    public void arrangeElements(int width) {
        layout.setPosition(width / 2, 0);
    }

    public FrameLayout layout() {
        return layout;
    }
}
