// Stand-in for DataFixerUpper's JsonOps (not served by any registry): reads and makes the JSON
// values that the codecs use.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Optional;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    /**
     * Numbers are an error here, while DataFixerUpper's JsonOps also reads a JSON number as a
     * boolean.
     */
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        if (input.isJsonPrimitive() && input.getAsJsonPrimitive().isBoolean()) {
            return DataResult.success(input.getAsBoolean());
        }
        return DataResult.error("Not a boolean: " + input, Optional.empty());
    }

    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    public DataResult<JsonObject> getMap(JsonElement input) {
        if (input.isJsonObject()) {
            return DataResult.success(input.getAsJsonObject());
        }
        return DataResult.error("Not an object: " + input, Optional.empty());
    }
}
