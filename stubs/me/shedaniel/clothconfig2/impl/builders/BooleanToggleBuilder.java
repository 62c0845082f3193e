// Stand-in for Cloth Config's BooleanToggleBuilder (not served by any registry): the settings of
// one toggle entry.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.network.chat.Component;

public final class BooleanToggleBuilder {
    private final Component fieldName;
    private final boolean value;
    /**
     * Left unset, the default here is false; in Cloth Config it stays null, and the entry then has
     * no default to reset to.
     */
    private boolean defaultValue;
    private List<Component> tooltip = List.of();
    private boolean requireRestart;
    private Consumer<Boolean> saveConsumer = value -> { };

    public BooleanToggleBuilder(Component fieldName, boolean value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public BooleanToggleBuilder setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public BooleanToggleBuilder setTooltip(Component... tooltip) {
        this.tooltip = List.of(tooltip);
        return this;
    }

    public BooleanToggleBuilder requireRestart() {
        this.requireRestart = true;
        return this;
    }

    public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public BooleanListEntry build() {
        return new BooleanListEntry(fieldName, value, defaultValue, tooltip, requireRestart, saveConsumer);
    }
}
