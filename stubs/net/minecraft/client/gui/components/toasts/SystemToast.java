// Stand-in for Minecraft's SystemToast (not served by any registry): a title and a message, one
// toast per id.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class SystemToast {
    public record SystemToastId(long displayTime) {
    }

    final SystemToastId id;
    private Component title;
    private Component message;

    private SystemToast(SystemToastId id, Component title, Component message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    /**
     * Updating here only swaps the texts; Minecraft also restarts the display time, which this
     * stub never reads.
     */
    public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component message) {
        SystemToast toast = manager.getToast(id);
        if (toast == null) {
            manager.addToast(new SystemToast(id, title, message));
        } else {
            toast.title = title;
            toast.message = message;
        }
    }

    void extractRenderState(GuiGraphicsExtractor graphics, int y) {
        graphics.text(title, 0, y);
        graphics.text(message, 0, y + 12);
    }
}
