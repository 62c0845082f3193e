/*
 * Builds the Cloth Config settings screen from the current settings and turns the user's edits
 * back into a new stored config. Each of the three sections gets a mutable builder seeded from the
 * current record. Every toggle's save consumer writes its value into the matching builder. The
 * saving runnable then builds fresh immutable records from those builders and hands the combined
 * result to ConfigManager.set, which stores it in memory and writes it to disk. Because the
 * builders start from the current values, a field with no toggle keeps its current value instead
 * of reverting to a default.
 */
package dorbetor.macos_fixes.client.gui;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.config.DisplayConfig;
import dorbetor.macos_fixes.config.InputConfig;
import dorbetor.macos_fixes.config.MacOsFixesConfig;
import dorbetor.macos_fixes.config.SystemConfig;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Holds only a static factory; the private constructor prevents instances.
 */
public final class MacOsFixesClothConfigScreen {

    private MacOsFixesClothConfigScreen() {
    }

    /**
     * Returns a new screen on each call; parent is the screen Cloth Config returns to when this
     * one closes.
     */
    public static Screen create(final Screen parent) {
        // The config is read once, so the shown toggle states and the builder seeds come from the
        // same snapshot even if the config is replaced while the screen is open.
        final MacOsFixesConfig current = ConfigManager.get();

        // Seeding from the current record means a toggle left untouched saves its existing value;
        // the no-arg builder would instead start from the builder's own field initializers.
        final InputConfig.Builder inputBuilder = new InputConfig.Builder(current.input());
        final DisplayConfig.Builder displayBuilder = new DisplayConfig.Builder(current.display());
        final SystemConfig.Builder systemBuilder = new SystemConfig.Builder(current.system());

        final ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("title.macos_fixes.config"));

        // One entry builder serves all three sections; it only creates widgets, while the values
        // flow through the section builders passed alongside.
        final ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // Each call receives both the current record, which sets the initial toggle states, and
        // the builder that collects the edited values.
        buildInputCategory(builder, entryBuilder, current.input(), inputBuilder);
        buildDisplayCategory(builder, entryBuilder, current.display(), displayBuilder);
        buildSystemCategory(builder, entryBuilder, current.system(), systemBuilder);

        // The runnable reads only the builders, so it depends on the entries' save consumers
        // having copied the toggle states into them first. The three section records are then
        // combined, and set both swaps the in-memory config and writes the JSON file.
        builder.setSavingRunnable(() -> {
            final MacOsFixesConfig newConfig = new MacOsFixesConfig(
                    inputBuilder.build(),
                    displayBuilder.build(),
                    systemBuilder.build()
            );
            ConfigManager.set(newConfig);
        });

        // Building the screen saves nothing; saving happens later, through the runnable above.
        return builder.build();
    }

    /**
     * "current" holds the values shown when the screen opens. The reset button instead targets
     * InputConfig.DEFAULT.
     */
    private static void buildInputCategory(
            final ConfigBuilder builder,
            final ConfigEntryBuilder entries,
            final InputConfig current,
            final InputConfig.Builder target
    ) {
        // getOrCreateCategory returns an existing category with the same title, so calling this
        // method twice would add duplicate entries to one tab rather than create a second tab.
        final ConfigCategory category = builder.getOrCreateCategory(
                Component.translatable("category.macos_fixes.input"));

        // Every toggle follows this pattern: the initial state comes from current, the reset
        // target comes from DEFAULT (true here), and the save consumer is a builder setter. For
        // example, flipping this toggle off and saving calls restorePressedKeys(false) on the
        // builder.
        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.input.restore_pressed_keys"),
                        current.restorePressedKeys())
                .setDefaultValue(InputConfig.DEFAULT.restorePressedKeys())
                .setTooltip(Component.translatable("option.macos_fixes.input.restore_pressed_keys.tooltip"))
                .setSaveConsumer(target::restorePressedKeys)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.input.prevent_camera_jump"),
                        current.preventCameraJump())
                .setDefaultValue(InputConfig.DEFAULT.preventCameraJump())
                .setTooltip(Component.translatable("option.macos_fixes.input.prevent_camera_jump.tooltip"))
                .setSaveConsumer(target::preventCameraJump)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.input.remap_shift_scroll"),
                        current.remapShiftScroll())
                .setDefaultValue(InputConfig.DEFAULT.remapShiftScroll())
                .setTooltip(Component.translatable("option.macos_fixes.input.remap_shift_scroll.tooltip"))
                .setSaveConsumer(target::remapShiftScroll)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.input.option_q_drop_stack"),
                        current.optionQDropStack())
                .setDefaultValue(InputConfig.DEFAULT.optionQDropStack())
                .setTooltip(Component.translatable("option.macos_fixes.input.option_q_drop_stack.tooltip"))
                .setSaveConsumer(target::optionQDropStack)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.input.suppress_language_switch"),
                        current.suppressLanguageSwitch())
                .setDefaultValue(InputConfig.DEFAULT.suppressLanguageSwitch())
                .setTooltip(Component.translatable("option.macos_fixes.input.suppress_language_switch.tooltip"))
                .setSaveConsumer(target::suppressLanguageSwitch)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.input.unstick_modifiers"),
                        current.unstickModifiers())
                .setDefaultValue(InputConfig.DEFAULT.unstickModifiers())
                .setTooltip(Component.translatable("option.macos_fixes.input.unstick_modifiers.tooltip"))
                .setSaveConsumer(target::unstickModifiers)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.input.unstick_mouse_buttons"),
                        current.unstickMouseButtons())
                .setDefaultValue(InputConfig.DEFAULT.unstickMouseButtons())
                .setTooltip(Component.translatable("option.macos_fixes.input.unstick_mouse_buttons.tooltip"))
                .setSaveConsumer(target::unstickMouseButtons)
                .build());
    }

    /**
     * Same pattern as the input section, for the four display flags; the reset targets come from
     * DisplayConfig.DEFAULT, where only disableRetina is false.
     */
    private static void buildDisplayCategory(
            final ConfigBuilder builder,
            final ConfigEntryBuilder entries,
            final DisplayConfig current,
            final DisplayConfig.Builder target
    ) {
        final ConfigCategory category = builder.getOrCreateCategory(
                Component.translatable("category.macos_fixes.display"));

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.display.safe_area_insets"),
                        current.safeAreaInsets())
                .setDefaultValue(DisplayConfig.DEFAULT.safeAreaInsets())
                .setTooltip(Component.translatable("option.macos_fixes.display.safe_area_insets.tooltip"))
                .setSaveConsumer(target::safeAreaInsets)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.display.reconfine_cursor"),
                        current.reconfineCursor())
                .setDefaultValue(DisplayConfig.DEFAULT.reconfineCursor())
                .setTooltip(Component.translatable("option.macos_fixes.display.reconfine_cursor.tooltip"))
                .setSaveConsumer(target::reconfineCursor)
                .build());

        // requireRestart marks this entry as taking effect only after a game restart; the value is
        // still saved through the same consumer as the other toggles.
        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.display.disable_retina"),
                        current.disableRetina())
                .setDefaultValue(DisplayConfig.DEFAULT.disableRetina())
                .setTooltip(Component.translatable("option.macos_fixes.display.disable_retina.tooltip"))
                .requireRestart()
                .setSaveConsumer(target::disableRetina)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.display.fullscreen_focus"),
                        current.fullscreenFocus())
                .setDefaultValue(DisplayConfig.DEFAULT.fullscreenFocus())
                .setTooltip(Component.translatable("option.macos_fixes.display.fullscreen_focus.tooltip"))
                .setSaveConsumer(target::fullscreenFocus)
                .build());
    }

    /**
     * Three system flags, each of which resets to true per SystemConfig.DEFAULT.
     */
    private static void buildSystemCategory(
            final ConfigBuilder builder,
            final ConfigEntryBuilder entries,
            final SystemConfig current,
            final SystemConfig.Builder target
    ) {
        final ConfigCategory category = builder.getOrCreateCategory(
                Component.translatable("category.macos_fixes.system"));

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.system.quit_protection"),
                        current.quitProtection())
                .setDefaultValue(SystemConfig.DEFAULT.quitProtection())
                .setTooltip(Component.translatable("option.macos_fixes.system.quit_protection.tooltip"))
                .setSaveConsumer(target::quitProtection)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.system.native_text_editing"),
                        current.nativeTextEditing())
                .setDefaultValue(SystemConfig.DEFAULT.nativeTextEditing())
                .setTooltip(Component.translatable("option.macos_fixes.system.native_text_editing.tooltip"))
                .setSaveConsumer(target::nativeTextEditing)
                .build());

        category.addEntry(entries.startBooleanToggle(
                        Component.translatable("option.macos_fixes.system.sanitize_clipboard"),
                        current.sanitizeClipboard())
                .setDefaultValue(SystemConfig.DEFAULT.sanitizeClipboard())
                .setTooltip(Component.translatable("option.macos_fixes.system.sanitize_clipboard.tooltip"))
                .setSaveConsumer(target::sanitizeClipboard)
                .build());
    }
}
