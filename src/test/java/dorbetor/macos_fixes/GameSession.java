package dorbetor.macos_fixes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.launch.Launcher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Starts the game through the loader stand-in once per test run, in a fresh game folder, before
 * any test class loads a game class.
 */
public final class GameSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Path configDir = FabricLoader.getInstance().getConfigDir();
            if (Files.exists(configDir)) {
                try (Stream<Path> files = Files.walk(configDir)) {
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                }
            }
            Launcher.startClient();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("The game did not start", e);
        }
    }
}
