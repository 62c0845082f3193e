/*
 * Registers the data-generation entrypoint. It creates one pack and adds the English and Russian
 * language providers to it, so both language files are generated in the same run.
 */
package dorbetor.macos_fixes.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class MacOsFixesDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(MacOsFixesEnglishLangProvider::new);
        pack.addProvider(MacOsFixesRussianLangProvider::new);
    }
}
