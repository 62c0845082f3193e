// Stand-in for Minecraft's PlayerTabOverlay (not served by any registry): the player list, 10 units
// below the top of the screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.text(Component.translatable("multiplayer.player.list"), 0, 10);
    }
}
