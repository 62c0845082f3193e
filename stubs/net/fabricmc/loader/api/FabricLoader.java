// Stand-in for Fabric Loader's FabricLoader (not served by any registry): the config folder under
// the game folder that the system property fabric.gameDir names (else the working folder), and the
// entrypoints and metadata of the one mod, read from its fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private JsonObject metadata;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", "."), "config");
    }

    /** A new instance of each class that fabric.mod.json lists under the key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        JsonArray classNames = getMetadata().getAsJsonObject("entrypoints").getAsJsonArray(key);
        for (JsonElement className : classNames == null ? new JsonArray() : classNames) {
            try {
                entrypoints.add(type.cast(Class.forName(className.getAsString()).getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
        return entrypoints;
    }

    public synchronized JsonObject getMetadata() {
        if (metadata == null) {
            try (Reader reader = new InputStreamReader(Objects.requireNonNull(
                    FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"),
                    "fabric.mod.json is not on the classpath"), StandardCharsets.UTF_8)) {
                metadata = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read fabric.mod.json", e);
            }
        }
        return metadata;
    }
}
