/*
 * Holds two int constants, set once in a static initializer and never changed afterwards.
 */
package com.bytedance.hybrid.spark;

public final class SparkDrawables {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131231602;
        secondResId = 2131231603;
    }
}
