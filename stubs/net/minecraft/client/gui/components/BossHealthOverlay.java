// Stand-in for Minecraft's BossHealthOverlay (not served by any registry): one boss bar, 12 units
// below the top of the screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class BossHealthOverlay {
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.text(Component.translatable("bossbar"), 0, 12);
    }
}
