// Stand-in for Cloth Config's settings screen (not served by any registry): its categories of
// entries, a save button and leaving to the parent screen.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final Component title;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        this.parent = parent;
        this.title = title;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public Component getTitle() {
        return title;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** The save button: every entry hands on its value, then the saving runnable runs. */
    public void saveAll() {
        for (ConfigCategory category : categories) {
            category.getEntries().forEach(BooleanListEntry::save);
        }
        savingRunnable.run();
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(parent);
    }
}
