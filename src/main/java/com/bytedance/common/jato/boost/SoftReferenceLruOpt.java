/*
 * Declares a native enable call that takes a long watermark and an exclude count and returns an
 * int.
 */
package com.bytedance.common.jato.boost;

public class SoftReferenceLruOpt {
    private static native int nEnable(long targetWatermark, int excludeCount);
}
