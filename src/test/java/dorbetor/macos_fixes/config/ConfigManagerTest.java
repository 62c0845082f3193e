/*
 * Runs ConfigManager.load against the real config path in four cases: a missing file, a partial
 * file, values of the wrong type, and JSON that cannot be parsed. Each test writes or deletes the
 * shared file itself before loading, and some also set a non-default config in memory first. It
 * then checks ConfigManager.get and, where it matters, the file's text.
 */
package dorbetor.macos_fixes.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    private final Path file = ConfigManager.getConfigPath();

    @Test
    void missingFileIsWrittenWithTheDefaults() throws IOException {
        // A non-default config goes in first, so the test can tell that load replaced it.
        ConfigManager.set(new MacOsFixesConfig(InputConfig.DEFAULT, DisplayConfig.DEFAULT, new SystemConfig(false, true, true)));
        Files.delete(file);

        ConfigManager.load();

        assertEquals(MacOsFixesConfig.DEFAULT, ConfigManager.get());
        assertEquals(MacOsFixesConfig.DEFAULT, MacOsFixesConfig.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString(Files.readString(file))).resultOrPartial(e -> { }).orElseThrow());
    }

    @Test
    void keysInTheFileAreKeptAndMissingKeysAndSectionsDefaulted() throws IOException {
        // display is missing and system is empty, so both come back as their DEFAULT; the only
        // difference is preventCameraJump.
        Files.writeString(file, "{\"input\": {\"preventCameraJump\": false}, \"system\": {}}");

        ConfigManager.load();

        assertEquals(new MacOsFixesConfig(new InputConfig.Builder().preventCameraJump(false).build(),
                DisplayConfig.DEFAULT, SystemConfig.DEFAULT), ConfigManager.get());
    }

    @Test
    void valueOfTheWrongTypeIsLoggedAndTheRestKept() throws IOException {
        // A string stands where a boolean belongs and a number where the display object belongs;
        // those fall back to defaults, while remapShiftScroll and quitProtection keep their file
        // values.
        Files.writeString(file, "{\"input\": {\"preventCameraJump\": \"no\", \"remapShiftScroll\": false},"
                + " \"display\": 5, \"system\": {\"quitProtection\": false}}");
        PrintStream stderr = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured because the parse error is printed there, and it is restored in
        // finally even if load throws.
        System.setErr(new PrintStream(log, true));
        try {
            ConfigManager.load();
        } finally {
            System.setErr(stderr);
        }

        assertTrue(log.toString().contains("Config parse error"), log.toString());
        assertEquals(new MacOsFixesConfig(new InputConfig.Builder().remapShiftScroll(false).build(),
                DisplayConfig.DEFAULT, new SystemConfig.Builder().quitProtection(false).build()), ConfigManager.get());
    }

    @Test
    void unreadableFileLeavesTheDefaultsInMemoryAndTheFileAsItIs() throws IOException {
        ConfigManager.set(new MacOsFixesConfig(InputConfig.DEFAULT, new DisplayConfig(false, false, true, false), SystemConfig.DEFAULT));
        // Truncated JSON cannot be parsed at all, so unlike the partial cases nothing from it is
        // kept, and the file is not rewritten.
        Files.writeString(file, "{\"input\": ");

        ConfigManager.load();

        assertEquals(MacOsFixesConfig.DEFAULT, ConfigManager.get());
        assertEquals("{\"input\": ", Files.readString(file));
    }
}
