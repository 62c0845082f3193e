// Stand-in for DataFixerUpper's Codec (not served by any registry): decodes a value from JSON and
// encodes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public DataResult<Boolean> parse(JsonOps ops, JsonElement input) {
            return ops.getBooleanValue(input);
        }

        @Override
        public DataResult<JsonElement> encodeStart(JsonOps ops, Boolean value) {
            return DataResult.success(ops.createBoolean(value));
        }
    };

    DataResult<A> parse(JsonOps ops, JsonElement input);

    DataResult<JsonElement> encodeStart(JsonOps ops, A value);

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(this, name, defaultValue);
    }
}
