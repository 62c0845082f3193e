/*
 * Opens the settings through the Mod Menu entry point and checks the Cloth Config screen's
 * categories, entry counts, starting values and restart flag. It then shows that closing throws
 * away toggled entries, while saving stores them both in memory and in the config file.
 * quitProtection is changed before the screen opens, so the starting values are read from the
 * current config rather than the defaults.
 */
package dorbetor.macos_fixes.client;

import static dorbetor.macos_fixes.Game.system;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dorbetor.macos_fixes.Game;
import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.config.DisplayConfig;
import dorbetor.macos_fixes.config.InputConfig;
import dorbetor.macos_fixes.config.MacOsFixesConfig;
import dorbetor.macos_fixes.config.SystemConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Function;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    private static ClothConfigScreen openFromModMenu() {
        // getFirst means the test relies on this mod's integration being the first registered
        // modmenu entrypoint.
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        // An empty anonymous Screen serves as the parent, and the result is cast so the test can
        // reach Cloth's categories and entries.
        return (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(new Screen() { });
    }

    private static <T> List<T> entries(ClothConfigScreen screen, Function<BooleanListEntry, T> property) {
        // Entries are flattened in category order, so positions run through input, then display,
        // then system: indices 0 to 6, 7 to 10 and 11 to 13.
        return screen.getCategories().stream().flatMap(category -> category.getEntries().stream()).map(property).toList();
    }

    /** Flips "prevent camera jump" and "disable Retina". */
    private static void flipTwo(ClothConfigScreen screen) {
        // Input entry 1 and display entry 2 are the two settings named above; in the flattened
        // list, display entry 2 is index 7 + 2 = 9.
        screen.getCategories().get(0).getEntries().get(1).toggle();
        screen.getCategories().get(1).getEntries().get(2).toggle();
    }

    @Test
    void modMenuOpensTheSettingsAndOnlySavingChangesThem() throws IOException {
        Game.reset();
        // This makes index 11, the first system entry, read false; it is the only false among
        // indices 11 to 13.
        system(b -> b.quitProtection(false));
        MacOsFixesConfig before = ConfigManager.get();
        // The file text is kept so the test can show that closing without saving leaves the file
        // exactly as it was.
        String file = Files.readString(ConfigManager.getConfigPath());

        ClothConfigScreen screen = openFromModMenu();
        assertEquals(List.of("category.macos_fixes.input", "category.macos_fixes.display", "category.macos_fixes.system"),
                screen.getCategories().stream().map(category -> category.getName().key()).toList());
        // 7 + 4 + 3 = 14, the length of the value list below.
        assertEquals(List.of(7, 4, 3), screen.getCategories().stream().map(ConfigCategory::getEntries).map(List::size).toList());
        assertEquals(List.of(true, true, true, true, true, true, true, true, true, false, true, false, true, true),
                entries(screen, BooleanListEntry::getValue));
        assertEquals(List.of("option.macos_fixes.display.disable_retina"), entries(screen, entry -> entry).stream()
                .filter(BooleanListEntry::isRequiresRestart).map(entry -> entry.getFieldName().key()).toList());

        flipTwo(screen);
        // onClose discards the toggles, so both the in-memory config and the file must still match
        // what was read before.
        screen.onClose();
        assertEquals(before, ConfigManager.get());
        assertEquals(file, Files.readString(ConfigManager.getConfigPath()));

        // A freshly opened screen starts from the unchanged config, so the same two toggles flip
        // the same original values.
        screen = openFromModMenu();
        flipTwo(screen);
        screen.saveAll();
        // The expected config combines the two flips with the earlier quitProtection change, and
        // every other value comes from the builders.
        MacOsFixesConfig saved = new MacOsFixesConfig(new InputConfig.Builder().preventCameraJump(false).build(),
                new DisplayConfig.Builder().disableRetina(true).build(), new SystemConfig.Builder().quitProtection(false).build());
        assertEquals(saved, ConfigManager.get());
        // Reloading from disk gives the same config, which proves that saveAll also wrote the
        // file.
        ConfigManager.load();
        assertEquals(saved, ConfigManager.get());
    }
}
