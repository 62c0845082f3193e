// Stand-in for DataFixerUpper's DataResult (not served by any registry): a decoded or encoded
// value, or an error that may still carry a partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
    private final Optional<R> value;
    private final Optional<String> error;

    private DataResult(Optional<R> value, Optional<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(Optional.of(value), Optional.empty());
    }

    public static <R> DataResult<R> error(String message, Optional<R> partial) {
        return new DataResult<>(partial, Optional.of(message));
    }

    public Optional<String> error() {
        return error;
    }

    /** Hands the error, if any, to onError, and gives the value or the partial one. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        error.ifPresent(onError);
        return value;
    }
}
