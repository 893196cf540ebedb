/*
 * Stand-in for a hidden Android interface that Fresco 0.6.1 calls and that Android 15 no longer
 * holds.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
