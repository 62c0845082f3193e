/*
 * Starts the client in a temporary game folder and checks that startup writes a config file that
 * decodes to the defaults. It also checks that the mod sets SDL's activate-when-shown hint while
 * the window is created.
 */
package dorbetor.macos_fixes.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dorbetor.macos_fixes.config.MacOsFixesConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.launch.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.sdl.SDLHints;

class StartTest {
    @Test
    void startWritesDefaultSettingsAndCreatesTheWindowThroughTheWrap(@TempDir Path gameDir) throws Exception {
        // The previous fabric.gameDir is kept and restored in finally, so tests that run later go
        // back to the shared session folder.
        String gameDirProperty = System.getProperty("fabric.gameDir");
        System.setProperty("fabric.gameDir", gameDir.toString());
        try {
            // Hints are reset first, so the hint checked below can only have been set by this
            // start.
            SDLHints.SDL_ResetHints();
            Launcher.startClient();

            String file = Files.readString(gameDir.resolve("config/macos_fixes.json"));
            assertEquals(MacOsFixesConfig.DEFAULT,
                    MacOsFixesConfig.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(file)).resultOrPartial(e -> { }).orElseThrow());
            // Set by the mod's wrap of the window's creation.
            assertEquals("1", SDLHints.SDL_GetHint("SDL_WINDOW_ACTIVATE_WHEN_SHOWN"));
        } finally {
            System.setProperty("fabric.gameDir", gameDirProperty);
        }
    }
}
