// Stand-in for DataFixerUpper's MapCodec (not served by any registry): one key of a JSON object.
// A missing key takes the default; a value that does not decode is an error whose partial value
// is what could be decoded, or the default.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Function;

public record MapCodec<A>(Codec<A> codec, String name, A defaultValue) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public DataResult<A> decode(JsonOps ops, JsonObject object) {
        JsonElement input = object.get(name);
        if (input == null) {
            return DataResult.success(defaultValue);
        }
        DataResult<A> result = codec.parse(ops, input);
        Optional<A> value = result.resultOrPartial(message -> { });
        return result.error()
                .map(message -> DataResult.error(name + ": " + message, Optional.of(value.orElse(defaultValue))))
                .orElse(result);
    }
}
