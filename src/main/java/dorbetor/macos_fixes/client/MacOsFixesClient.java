/*
 * Client start-up sequence: logs that initialization began, loads the stored settings into the
 * shared config holder, then starts the language-switch suppressor. Loading runs first, so
 * anything that reads settings during that init sees the file's values and not the built-in
 * defaults.
 */
package dorbetor.macos_fixes.client;

import dorbetor.macos_fixes.config.ConfigManager;
import dorbetor.macos_fixes.input.LanguageSwitchSuppressor;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-only entry point for the macOS Fixes Fabric mod.
 */
public final class MacOsFixesClient implements ClientModInitializer {

    public static final String MOD_ID = "macos_fixes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        LOGGER.info("[{}] Initializing macOS Fixes client module", MOD_ID);
        ConfigManager.load();

        LanguageSwitchSuppressor.init();
    }
}
