/*
 * Holds two int constants, set once in a static initializer and never changed afterwards.
 */
package com.bytedance.hybrid.spark;

public final class SparkColors {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131099799;
        secondResId = 2131099800;
    }
}
