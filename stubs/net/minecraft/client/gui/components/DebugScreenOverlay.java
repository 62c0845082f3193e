// Stand-in for Minecraft's DebugScreenOverlay (not served by any registry): the F3 text, from the
// top left corner.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class DebugScreenOverlay {
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.text(Component.translatable("debug.version"), 2, 2);
    }
}
