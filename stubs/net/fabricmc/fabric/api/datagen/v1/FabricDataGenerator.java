// Stand-in for Fabric API's FabricDataGenerator (not served by any registry): packs of providers,
// run into one output.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;

public final class FabricDataGenerator {
    private final FabricPackOutput output;
    private final List<FabricLanguageProvider> providers = new ArrayList<>();

    public FabricDataGenerator(FabricPackOutput output) {
        this.output = output;
    }

    public Pack createPack() {
        return new Pack();
    }

    public void run() throws IOException {
        for (FabricLanguageProvider provider : providers) {
            provider.run();
        }
    }

    @FunctionalInterface
    public interface ProviderFactory<T extends FabricLanguageProvider> {
        T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registryLookup);
    }

    public final class Pack {
        public <T extends FabricLanguageProvider> T addProvider(ProviderFactory<T> factory) {
            // The registry lookup is an already completed future holding an empty provider,
            // whereas Fabric API passes the game's registries.
            T provider = factory.create(output, CompletableFuture.completedFuture(new HolderLookup.Provider() { }));
            providers.add(provider);
            return provider;
        }
    }
}
