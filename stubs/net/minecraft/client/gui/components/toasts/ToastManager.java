// Stand-in for Minecraft's ToastManager (not served by any registry): the toasts shown, stacked
// down from the top of the screen.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public class ToastManager {
    private final List<SystemToast> toasts = new ArrayList<>();

    SystemToast getToast(SystemToast.SystemToastId id) {
        return toasts.stream().filter(toast -> toast.id == id).findFirst().orElse(null);
    }

    void addToast(SystemToast toast) {
        toasts.add(toast);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        float y = 0.0F;
        for (SystemToast toast : toasts) {
            toast.extractRenderState(graphics, (int) y);
            y += 32.0F;
        }
    }
}
