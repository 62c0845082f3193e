/*
 * Runs the data generator into a temporary folder and checks the English and Russian language
 * files it writes. Both files must have the same key set. English must contain every key the
 * settings screen uses, plus a fixed list of Mod Menu and quit keys. Both generated files must
 * match the ones packaged on the test classpath.
 */
package dorbetor.macos_fixes.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import dorbetor.macos_fixes.client.gui.MacOsFixesClothConfigScreen;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LanguageFilesTest {
    private static String generated(Path out, String language) throws IOException {
        return Files.readString(out.resolve("assets/macos_fixes/lang/" + language + ".json"));
    }

    private static String packaged(String language) throws IOException {
        try (InputStream in = LanguageFilesTest.class.getResourceAsStream("/assets/macos_fixes/lang/" + language + ".json")) {
            // getResourceAsStream gives null when the resource is absent, so a missing packaged
            // file fails here with an exception.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void datagenWritesBothLanguagesWithEveryKeyThatIsAskedFor(@TempDir Path out) throws Exception {
        Launcher.runDatagen(out);

        Set<String> english = JsonParser.parseString(generated(out, "en_us")).getAsJsonObject().keySet();
        assertEquals(english, JsonParser.parseString(generated(out, "ru_ru")).getAsJsonObject().keySet());
        // These keys cannot be reached through the screen: Mod Menu's name and description, and
        // the quit messages.
        Set<String> asked = new HashSet<>(List.of("modmenu.nameTranslation.macos_fixes", "modmenu.descriptionTranslation.macos_fixes",
                "macos_fixes.quit.title", "macos_fixes.quit.press_more", "macos_fixes.quit.press_one_more"));
        // The screen is built with a null parent only so its translation keys can be read.
        ClothConfigScreen screen = (ClothConfigScreen) MacOsFixesClothConfigScreen.create(null);
        asked.add(screen.getTitle().key());
        for (ConfigCategory category : screen.getCategories()) {
            asked.add(category.getName().key());
            for (BooleanListEntry entry : category.getEntries()) {
                asked.add(entry.getFieldName().key());
                // Tooltip keys are included, so every tooltip line needs an English entry.
                entry.getTooltip().stream().map(Component::key).forEach(asked::add);
            }
        }
        // When this fails, the message lists only the keys that English lacks.
        assertTrue(english.containsAll(asked), () -> "missing: " + asked.stream().filter(key -> !english.contains(key)).toList());

        // The files in the jar are the ones that the datagen makes.
        assertEquals(packaged("en_us"), generated(out, "en_us"));
        assertEquals(packaged("ru_ru"), generated(out, "ru_ru"));
    }
}
