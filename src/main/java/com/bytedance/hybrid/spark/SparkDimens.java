/*
 * Holds two int constants, set once in a static initializer and never changed afterwards.
 */
package com.bytedance.hybrid.spark;

public final class SparkDimens {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131165311;
        secondResId = 2131165370;
    }
}
