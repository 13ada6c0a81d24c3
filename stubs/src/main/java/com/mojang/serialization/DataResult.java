// Stand-in for Mojang's DataFixerUpper DataResult: a value or an error message, with an optional partial value.
package com.mojang.serialization;

import java.util.Objects;
import java.util.Optional;
import java.util.function.*;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(Objects.requireNonNull(value), null); }

    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    /** An error that still carries what could be read, e.g. the good entries of a list. */
    public static <R> DataResult<R> error(Supplier<String> message, R partial) { return new DataResult<>(partial, message); }

    public boolean isSuccess() { return message == null; }

    public boolean isError() { return message != null; }

    public Optional<R> result() { return isSuccess() ? Optional.of(value) : Optional.empty(); }

    /** The error message, empty on success. */
    public Optional<String> error() { return isError() ? Optional.of(message.get()) : Optional.empty(); }

    public R getOrThrow() {
        if (isError()) throw new IllegalStateException(message.get());
        return value;
    }

    public <B> DataResult<B> map(Function<? super R, ? extends B> f) {
        return new DataResult<>(value == null ? null : f.apply(value), message);
    }

    /** Chains a step; on an error with a partial value the step still runs and both messages are kept. */
    public <B> DataResult<B> flatMap(Function<? super R, ? extends DataResult<B>> f) {
        if (value == null) return new DataResult<>(null, message);
        DataResult<B> next = f.apply(value);
        if (isSuccess()) return next;
        return new DataResult<>(next.value, next.isSuccess() ? message : () -> message.get() + "; " + next.message.get());
    }

    public DataResult<R> mapError(UnaryOperator<String> f) {
        return isSuccess() ? this : new DataResult<>(value, () -> f.apply(message.get()));
    }

    @Override
    public String toString() {
        return isSuccess() ? "DataResult.Success[" + value + "]"
                : "DataResult.Error['" + message.get() + "'" + (value == null ? "" : ": " + value) + "]";
    }
}
