// Stand-in for the platform's com.android.internal.util.Predicate, which Fresco 0.9.0's image
// pipeline uses and which newer Android platforms (and so android-all 15) no longer have.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
