// Stand-in for Minecraft's AbstractContainerScreen (not served by any registry): the drop key
// throws items out of the hovered slot, the whole stack with Ctrl held.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public abstract class AbstractContainerScreen extends Screen {
    /** Items in the slot under the cursor. */
    public int hoveredSlotCount;

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (hoveredSlotCount > 0 && Minecraft.getInstance().options.keyDrop.matches(event)) {
            hoveredSlotCount -= event.hasControlDown() ? hoveredSlotCount : 1;
            return true;
        }
        return super.keyPressed(event);
    }
}
