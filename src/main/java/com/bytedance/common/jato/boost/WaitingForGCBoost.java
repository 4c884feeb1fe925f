/*
 * Guards native boost and unboost calls behind two checks, JatoXL initialization and a loaded
 * library. If either check fails, the method returns false without calling native code. This class
 * never starts a library load itself.
 */
package com.bytedance.common.jato.boost;

import com.bytedance.common.jato.JatoXL;
import com.bytedance.common.jato.JatoNativeLoader;

public class WaitingForGCBoost {
    public static boolean boost(int threadPriority) {
        if (!JatoXL.isInited() || !JatoNativeLoader.isLibraryLoaded()) {
            return false;
        }
        return nBoost(threadPriority);
    }

    private static native boolean nBoost(int threadPriority);

    public static boolean unboost() {
        if (!JatoXL.isInited() || !JatoNativeLoader.isLibraryLoaded()) {
            return false;
        }
        return nUnboost();
    }

    private static native boolean nUnboost();
}
