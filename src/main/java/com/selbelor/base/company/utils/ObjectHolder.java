package com.selbelor.base.company.utils;

/**
 * Wraps one value in a public mutable field; of returns a holder already set to the given value.
 */
public final class ObjectHolder<T> {
    public T value;

    public static <U> ObjectHolder<U> of(U value) {
        ObjectHolder<U> oh = new ObjectHolder<>();
        oh.value = value;
        return oh;
    }
}
