// Stand-in for Minecraft's GuiEventListener (not served by any registry): a part of a screen.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.KeyEvent;

public interface GuiEventListener {
    default boolean keyPressed(KeyEvent event) {
        return false;
    }
}
