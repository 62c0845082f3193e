// Stand-in for Minecraft's Gui (not served by any registry): the open screen, the overlay and the
// toasts.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final ToastManager toastManager = new ToastManager();
    private Screen screen;
    private Overlay overlay;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public Overlay overlay() {
        return overlay;
    }

    public ToastManager toastManager() {
        return toastManager;
    }
}
