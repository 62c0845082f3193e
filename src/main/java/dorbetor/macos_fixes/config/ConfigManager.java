/*
 * Holds the active settings in one atomic reference shared by all readers, and mirrors them to a
 * JSON file in the loader's config directory. load() runs at start-up: a missing file produces the
 * defaults and writes them out. An unreadable or invalid file leaves the defaults in memory
 * without touching the file. set() swaps the in-memory value first and then saves, so get()
 * returns the new value even if the disk write fails.
 */
package dorbetor.macos_fixes.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import dorbetor.macos_fixes.client.MacOsFixesClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread-safe configuration manager.
 *
 * <p>Features:</p>
 * <ul>
 *   <li>Atomic read/write of the current config.</li>
 *   <li>Resilient JSON load: logs errors and falls back to defaults on failure.</li>
 *   <li>Atomic save: writes to a temp file and swaps into place.</li>
 * </ul>
 */
public final class ConfigManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigManager.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "macos_fixes.json";

    /**
     * Starts as DEFAULT, so get() returns the defaults if it is called before load().
     */
    private static final AtomicReference<MacOsFixesConfig> CURRENT =
            new AtomicReference<>(MacOsFixesConfig.DEFAULT);

    private ConfigManager() {
        // Utility class
    }

    public static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    public static MacOsFixesConfig get() {
        return CURRENT.get();
    }

    /**
     * Null is rejected before anything changes, so neither memory nor the file can end up with a
     * null config.
     */
    public static void set(final MacOsFixesConfig newConfig) {
        Objects.requireNonNull(newConfig, "Config cannot be null");
        CURRENT.set(newConfig);
        save(newConfig);
    }

    /**
     * Synchronized together with save, so a load and a save never interleave on the file. On the
     * missing-file path, the call into set re-enters the same lock through save.
     */
    public static synchronized void load() {
        final Path path = getConfigPath();
        if (!Files.exists(path)) {
            LOGGER.info("[{}] Config not found, generating default config at {}",
                    MacOsFixesClient.MOD_ID, path);
            set(MacOsFixesConfig.DEFAULT);
            return;
        }

        try (final BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            final JsonElement json = JsonParser.parseReader(reader);
            final DataResult<MacOsFixesConfig> result = MacOsFixesConfig.CODEC.parse(JsonOps.INSTANCE, json);

            // resultOrPartial logs the error and uses a partial value when one exists; orElse
            // falls back to DEFAULT only when there is none. Missing keys never cause an error,
            // because every field is optional with a default, so a file holding just {} loads as
            // DEFAULT.
            final MacOsFixesConfig config = result.resultOrPartial(
                            err -> LOGGER.error("[{}] Config parse error: {}", MacOsFixesClient.MOD_ID, err))
                    .orElse(MacOsFixesConfig.DEFAULT);

            CURRENT.set(config);
        } catch (Exception e) {
            LOGGER.error("[{}] Failed to load config from {}, falling back to defaults",
                    MacOsFixesClient.MOD_ID, path, e);
            CURRENT.set(MacOsFixesConfig.DEFAULT);
        }
    }

    public static synchronized void save(final MacOsFixesConfig config) {
        final Path path = getConfigPath();

        final DataResult<JsonElement> result = MacOsFixesConfig.CODEC.encodeStart(JsonOps.INSTANCE, config);
        // If encoding yields no value, not even a partial one, the existing file is left
        // untouched.
        final Optional<JsonElement> jsonOpt = result.resultOrPartial(
                err -> LOGGER.error("[{}] Config encode error: {}", MacOsFixesClient.MOD_ID, err));

        if (jsonOpt.isEmpty()) {
            LOGGER.error("[{}] Could not serialize config, skipping save", MacOsFixesClient.MOD_ID);
            return;
        }

        writeJsonAtomically(path, jsonOpt.get());
    }

    private static void writeJsonAtomically(final Path path, final JsonElement json) {
        try {
            final Path parent = path.getParent();
            if (parent != null && !Files.exists(parent)) {
                Files.createDirectories(parent);
            }

            // The temp file has a fixed name beside the target, and newBufferedWriter truncates
            // it, so a leftover from an interrupted write is simply overwritten.
            final Path tempPath = path.resolveSibling(FILE_NAME + ".tmp");

            // Write to temp file
            try (final BufferedWriter writer =
                         Files.newBufferedWriter(tempPath, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }

            // Atomic swap
            try {
                // With ATOMIC_MOVE, readers see either the old file or the complete new one, never
                // a half-written file.
                Files.move(tempPath, path,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (final AtomicMoveNotSupportedException e) {
                // Fallback for file systems that cannot rename atomically; the replacement still
                // happens, but without that guarantee.
                Files.move(tempPath, path,
                        StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (final IOException e) {
            LOGGER.error("[{}] Failed to save config to {}", MacOsFixesClient.MOD_ID, path, e);
        }
    }
}
