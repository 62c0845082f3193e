/*
 * Builds the en_us translation table for the mod during data generation. Fabric builds this
 * provider through the constructor reference registered in the data generator, then calls
 * generateTranslations with a builder. That method passes the same builder to six private helpers
 * in turn, and each helper adds one group of keys. Because all helpers write into that one
 * builder, every key must be unique across them. The keys cover the Mod Menu name and description,
 * the config screen title and categories, option labels with matching tooltip entries, and the
 * quit-protection toast text.
 */
package dorbetor.macos_fixes.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;

public final class MacOsFixesEnglishLangProvider extends FabricLanguageProvider {
    /**
     * The constructor takes the two arguments that Pack.addProvider's factory supplies, which lets
     * the generator register this class as MacOsFixesEnglishLangProvider::new.
     */
    public MacOsFixesEnglishLangProvider(FabricPackOutput packOutput, CompletableFuture<HolderLookup.Provider> registryLookup) {
        // The language code en_us selects which language file the builder's entries are written
        // to.
        super(packOutput, "en_us", registryLookup);
    }

    @Override
    public void generateTranslations(HolderLookup.Provider registryLookup, TranslationBuilder translationBuilder) {
        addModMenuTranslations(translationBuilder);
        addConfigCategoryTranslations(translationBuilder);
        addInputOptionTranslations(translationBuilder);
        addDisplayOptionTranslations(translationBuilder);
        addSystemOptionTranslations(translationBuilder);
        addQuitToastTranslations(translationBuilder);
    }

    private void addModMenuTranslations(TranslationBuilder builder) {
        // The prefixes modmenu.nameTranslation and modmenu.descriptionTranslation, followed by the
        // mod id macos_fixes, are the keys Mod Menu reads for a mod's display name and
        // description.
        builder.add("modmenu.nameTranslation.macos_fixes", "macOS fixes");
        builder.add("modmenu.descriptionTranslation.macos_fixes", "Fixes and quality of life patches tailored for macOS.");
    }

    private void addConfigCategoryTranslations(TranslationBuilder builder) {
        // One title key plus three category keys (input, display and system); each option key
        // below reuses one of these three segment names.
        builder.add("title.macos_fixes.config", "macOS Fixes Configuration");
        builder.add("category.macos_fixes.input", "Input & Controls");
        builder.add("category.macos_fixes.display", "Display & Window");
        builder.add("category.macos_fixes.system", "System & Text");
    }

    private void addInputOptionTranslations(TranslationBuilder builder) {
        // Every option follows the pattern option.macos_fixes.<category>.<name>, and its tooltip
        // is the same key with .tooltip appended, so a label and its tooltip stay paired by their
        // strings.
        builder.add("option.macos_fixes.input.restore_pressed_keys", "Restore Pressed Keys");
        builder.add("option.macos_fixes.input.restore_pressed_keys.tooltip", "Restores WASD and movement keys that get lost or dropped when mouse grab activates upon closing a menu.");

        builder.add("option.macos_fixes.input.prevent_camera_jump", "Prevent Camera Jump");
        builder.add("option.macos_fixes.input.prevent_camera_jump.tooltip", "Suppresses sudden erratic camera snapping caused by raw cursor deltas when closing screens or focusing.");

        builder.add("option.macos_fixes.input.remap_shift_scroll", "Remap Shift+Scroll");
        builder.add("option.macos_fixes.input.remap_shift_scroll.tooltip", "Remaps horizontal scroll deltas produced by Shift+Scroll on macOS mice/trackpads back into vertical scroll events.");

        builder.add("option.macos_fixes.input.option_q_drop_stack", "Option+Q Drops Stack");
        builder.add("option.macos_fixes.input.option_q_drop_stack.tooltip", "Allows Option+Q (macOS native Alt key) to drop the entire item stack, matching Cmd+Q / Ctrl+Q functionality.");

        builder.add("option.macos_fixes.input.suppress_language_switch", "Suppress Language Switch HUD");
        builder.add("option.macos_fixes.input.suppress_language_switch.tooltip", "Prevents the macOS native input source overlay popup from showing during gameplay when pressing Caps Lock or Globe.");

        builder.add("option.macos_fixes.input.unstick_modifiers", "Unstick Modifier Keys");
        builder.add("option.macos_fixes.input.unstick_modifiers.tooltip", "Clears stuck Command, Option, Shift, and Control key states when window loses or gains focus.");

        builder.add("option.macos_fixes.input.unstick_mouse_buttons", "Unstick Mouse Buttons");
        builder.add("option.macos_fixes.input.unstick_mouse_buttons.tooltip", "Polls Cocoa mouse button state to unstick left or right click held when switching windows.");
    }

    private void addDisplayOptionTranslations(TranslationBuilder builder) {
        builder.add("option.macos_fixes.display.safe_area_insets", "Notch Safe Area Insets");
        builder.add("option.macos_fixes.display.safe_area_insets.tooltip", "Pads HUD, boss health bars, tab player list, and F3 debug text safely below MacBook camera notch in fullscreen.");

        builder.add("option.macos_fixes.display.reconfine_cursor", "Reconfine Cursor");
        builder.add("option.macos_fixes.display.reconfine_cursor.tooltip", "Reconfines mouse cursor to window boundaries upon window refocus and mouse grab to prevent slipping onto other monitors.");

        builder.add("option.macos_fixes.display.disable_retina", "Disable Retina Scaling (1x)");
        builder.add("option.macos_fixes.display.disable_retina.tooltip", "Disables high-DPI Retina framebuffer to render at 1x logical resolution. Greatly boosts performance. Requires restart.");

        builder.add("option.macos_fixes.display.fullscreen_focus", "Keep Fullscreen Focus");
        builder.add("option.macos_fixes.display.fullscreen_focus.tooltip", "Ensures Minecraft window maintains native macOS focus when transitioning into and out of fullscreen Spaces.");
    }

    private void addSystemOptionTranslations(TranslationBuilder builder) {
        builder.add("option.macos_fixes.system.quit_protection", "Command+Q Quit Protection");
        builder.add("option.macos_fixes.system.quit_protection.tooltip", "Requires pressing Command+Q three consecutive times (or holding) to exit, preventing accidental quits during combat.");

        builder.add("option.macos_fixes.system.native_text_editing", "Native macOS Text Editing");
        builder.add("option.macos_fixes.system.native_text_editing.tooltip", "Enables native macOS text navigation: Option+Left/Right to skip words, Option+Backspace to delete words, Cmd+Left/Right for line jump.");

        builder.add("option.macos_fixes.system.sanitize_clipboard", "Sanitize Clipboard");
        builder.add("option.macos_fixes.system.sanitize_clipboard.tooltip", "Strips formatting artifacts, smart quotes, zero-width characters, and non-ASCII invisible noise when pasting text.");
    }

    /**
     * The quit toast keys sit outside the option namespace, under macos_fixes.quit.
     */
    private void addQuitToastTranslations(TranslationBuilder builder) {
        builder.add("macos_fixes.quit.title", "Quit Protection");
        // %s is a format argument filled in wherever this key is rendered; for example, a count of
        // 2 gives Press Command + Q 2 more times to quit.
        builder.add("macos_fixes.quit.press_more", "Press Command + Q %s more times to quit");
        // A count of one has its own fixed key so the text can say time instead of times; the
        // choice between the two keys is made where they are used.
        builder.add("macos_fixes.quit.press_one_more", "Press Command + Q 1 more time to quit");
    }
}
