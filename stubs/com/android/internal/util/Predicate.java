// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 0.9.0's
// memory caches use and which newer Android versions (and so android-all 15) no longer have.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
