/*
 * Wraps native calls that prefault pages of a space type, lock or reclaim code items by type, and
 * unlock in the background.
 */
package com.bytedance.common.jato.boost;

import com.bytedance.common.jato.JatoNativeLoader;

public class PrePageFaultOpt {
    static {
        JatoNativeLoader.loadLibrary();
    }

    public static void prePageFault(int spaceType, int pageFaultNum) {
        // The native boolean result is dropped, so callers cannot see failure.
        prePageFaultInner(spaceType, pageFaultNum);
    }

    private static native boolean prePageFaultInner(int spaceType, int pageFaultNum);

    public static native boolean mlockCodeItem(int type);

    public static native boolean reclaimCodeItem(int type);

    public static native void munlockInBackground();
}
