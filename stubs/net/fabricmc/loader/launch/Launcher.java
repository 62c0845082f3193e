// Stand-in for Fabric Loader's launcher (not served by any registry): the program's start. With no
// arguments it applies the mixin configs that fabric.mod.json lists, with the real Mixin and
// MixinExtras, to the game classes as they load, runs the "client" entrypoints and creates the
// client. With "datagen <folder>" it runs the "fabric-datagen" entrypoints into that folder.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.Arrays;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");
    private static boolean mixinsApplied;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("datagen")) {
            runDatagen(Path.of(args[1]));
        } else {
            startClient();
        }
    }

    /** The mixins (once per JVM), the "client" entrypoints, then a new client. */
    public static synchronized void startClient() throws ReflectiveOperationException {
        if (!mixinsApplied) {
            applyMixins();
            mixinsApplied = true;
        }
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        // By name, so that no game class loads before the mixins are in place.
        Class.forName("net.minecraft.client.Minecraft").getConstructor().newInstance();
        LOGGER.info("Client started, config folder {}", FabricLoader.getInstance().getConfigDir().toAbsolutePath());
    }

    public static void runDatagen(Path output) throws Exception {
        String modId = FabricLoader.getInstance().getMetadata().get("id").getAsString();
        FabricDataGenerator generator = new FabricDataGenerator(new FabricPackOutput(modId, output));
        for (DataGeneratorEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            entrypoint.onInitializeDataGenerator(generator);
        }
        generator.run();
        LOGGER.info("Data generated into {}", output.toAbsolutePath());
    }

    private static void applyMixins() throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (JsonElement config : FabricLoader.getInstance().getMetadata().getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
            LOGGER.info("Mixin config {} added", config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((ClasspathMixinService) MixinService.getService()).getTransformerFactory().createTransformer();
        MixinExtrasBootstrap.init();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (redefined != null || name == null || !(name.startsWith("net/minecraft/") || name.startsWith("com/mojang/"))) {
                    return null;
                }
                String className = name.replace('/', '.');
                try {
                    byte[] mixed = transformer.transformClassBytes(className, className, bytes);
                    if (!Arrays.equals(mixed, bytes)) {
                        LOGGER.info("Applied mixins to {}", className);
                    }
                    return mixed;
                } catch (Throwable t) {
                    // The JVM would load the class unmixed, so the game stops here, as it does on a
                    // failed mixin.
                    LOGGER.error("Could not apply mixins to {}", className, t);
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
