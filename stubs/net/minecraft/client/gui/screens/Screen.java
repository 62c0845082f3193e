// Stand-in for Minecraft's Screen (not served by any registry): its size, its children and the
// input it is handed; a plain screen takes none.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.CharacterEvent;

public abstract class Screen implements GuiEventListener {
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();

    public List<? extends GuiEventListener> children() {
        return children;
    }

    protected <T extends GuiEventListener> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    public boolean charTyped(CharacterEvent event) {
        return false;
    }

    public void onClose() {
        Minecraft.getInstance().gui.setScreen(null);
    }
}
