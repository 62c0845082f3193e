// Stand-in for Mod Menu's ModMenuApi (not served by any registry): a "modmenu" entrypoint. Mod Menu
// opens the screen that the factory makes when the player clicks the mod's settings button.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
