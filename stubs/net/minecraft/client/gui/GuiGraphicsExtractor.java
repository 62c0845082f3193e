// Stand-in for Minecraft's GuiGraphicsExtractor (not served by any registry): no renderer runs
// here, so it keeps what the game would draw, and where.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public record Drawn(Component text, int x, int y) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public void text(Component text, int x, int y) {
        drawn.add(new Drawn(text, x, y));
    }

    public List<Drawn> drawn() {
        return drawn;
    }
}
