package dorbetor.macos_fixes.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dorbetor.macos_fixes.client.gui.MacOsFixesClothConfigScreen;

/**
 * Mod Menu entry point: the mod's settings button in Mod Menu opens the Cloth Config screen.
 */
public final class MacOsFixesModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return MacOsFixesClothConfigScreen::create;
    }
}
