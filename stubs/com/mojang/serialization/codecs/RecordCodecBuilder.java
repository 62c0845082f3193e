// Stand-in for DataFixerUpper's RecordCodecBuilder (not served by any registry): a codec for a
// record stored as a JSON object, one key per field, for records of 3, 4 and 7 fields. The errors
// of all fields are reported together, with the partial record holding what could be decoded.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    /**
     * Public here, whereas DFU's constructor is private and a field's builder comes from
     * MapCodec.forGetter.
     */
    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encode(JsonOps ops, O value, JsonObject object, List<String> errors) {
        field.codec().encodeStart(ops, getter.apply(value)).resultOrPartial(errors::add)
                .ifPresent(json -> object.add(field.name(), json));
    }

    public static final class Instance<O> {
        public <F1, F2, F3> P3<O, F1, F2, F3> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            return new P3<>(List.of(f1, f2, f3));
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4) {
            return new P4<>(List.of(f1, f2, f3, f4));
        }

        public <F1, F2, F3, F4, F5, F6, F7> P7<O, F1, F2, F3, F4, F5, F6, F7> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                RecordCodecBuilder<O, F7> f7) {
            return new P7<>(List.of(f1, f2, f3, f4, f5, f6, f7));
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    public interface Function7<A, B, C, D, E, F, G, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g);
    }

    @SuppressWarnings("unchecked")
    public record P3<O, F1, F2, F3>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * The instance argument is not used here; in DFU, apply combines the field results through
         * that applicative, while this stub builds the record straight from the array of decoded
         * values.
         */
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return new RecordCodec<>(fields, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P4<O, F1, F2, F3, F4>(List<RecordCodecBuilder<O, ?>> fields) {
        public Codec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return new RecordCodec<>(fields, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P7<O, F1, F2, F3, F4, F5, F6, F7>(List<RecordCodecBuilder<O, ?>> fields) {
        public Codec<O> apply(Instance<O> instance, Function7<F1, F2, F3, F4, F5, F6, F7, O> constructor) {
            return new RecordCodec<>(fields, v -> constructor.apply(
                    (F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5], (F7) v[6]));
        }
    }

    private record RecordCodec<O>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor)
            implements Codec<O> {
        @Override
        public DataResult<O> parse(JsonOps ops, JsonElement input) {
            DataResult<JsonObject> map = ops.getMap(input);
            Optional<JsonObject> object = map.resultOrPartial(message -> { });
            if (object.isEmpty()) {
                return DataResult.error(map.error().orElseThrow(), Optional.empty());
            }
            List<String> errors = new ArrayList<>();
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                // If a field's result has neither a value nor a partial value, orElseThrow throws
                // NoSuchElementException in this stub, whereas DFU's record codec returns an error
                // DataResult.
                values[i] = fields.get(i).field.decode(ops, object.get()).resultOrPartial(errors::add).orElseThrow();
            }
            return result(constructor.apply(values), errors);
        }

        @Override
        public DataResult<JsonElement> encodeStart(JsonOps ops, O value) {
            JsonObject object = new JsonObject();
            List<String> errors = new ArrayList<>();
            for (RecordCodecBuilder<O, ?> field : fields) {
                field.encode(ops, value, object, errors);
            }
            return result(object, errors);
        }

        private static <R> DataResult<R> result(R value, List<String> errors) {
            return errors.isEmpty() ? DataResult.success(value) : DataResult.error(String.join("; ", errors), Optional.of(value));
        }
    }
}
