// Stand-in for Minecraft's HeaderAndFooterLayout (not served by any registry): a screen split into
// a header at the top, the contents and a footer at the bottom.
package net.minecraft.client.gui.layouts;

import net.minecraft.client.gui.screens.Screen;

public class HeaderAndFooterLayout {
    private static final int HEADER_HEIGHT = 33;
    private static final int FOOTER_HEIGHT = 33;

    private final Screen screen;
    private final FrameLayout headerFrame = new FrameLayout();
    private final FrameLayout contentsFrame = new FrameLayout();
    private final FrameLayout footerFrame = new FrameLayout();

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
    }

    public int getHeaderHeight() {
        return HEADER_HEIGHT;
    }

    public int getContentHeight() {
        return screen.height - HEADER_HEIGHT - FOOTER_HEIGHT;
    }

    public void arrangeElements() {
        headerFrame.setPosition(0, 0);
        contentsFrame.setPosition(0, getHeaderHeight());
        footerFrame.setPosition(0, screen.height - FOOTER_HEIGHT);
    }

    public FrameLayout headerFrame() {
        return headerFrame;
    }
}
