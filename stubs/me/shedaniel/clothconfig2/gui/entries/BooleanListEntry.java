// Stand-in for Cloth Config's BooleanListEntry (not served by any registry): a toggle that the user
// flips; saving hands its value to the save consumer.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public final class BooleanListEntry {
    private final Component fieldName;
    private final boolean defaultValue;
    private final List<Component> tooltip;
    private final boolean requiresRestart;
    private final Consumer<Boolean> saveConsumer;
    private boolean value;

    public BooleanListEntry(Component fieldName, boolean value, boolean defaultValue, List<Component> tooltip,
            boolean requiresRestart, Consumer<Boolean> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.defaultValue = defaultValue;
        this.tooltip = tooltip;
        this.requiresRestart = requiresRestart;
        this.saveConsumer = saveConsumer;
    }

    public Component getFieldName() {
        return fieldName;
    }

    public List<Component> getTooltip() {
        return tooltip;
    }

    public boolean getValue() {
        return value;
    }

    /** The user's click. */
    public void toggle() {
        value = !value;
    }

    public boolean isRequiresRestart() {
        return requiresRestart;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
