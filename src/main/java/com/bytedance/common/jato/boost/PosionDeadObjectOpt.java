/*
 * Declares one native call that returns an int status, with the library loaded when the class
 * initializes.
 */
package com.bytedance.common.jato.boost;

import androidx.annotation.Keep;

import com.bytedance.common.jato.JatoNativeLoader;

public class PosionDeadObjectOpt {
    static {
        JatoNativeLoader.loadLibrary();
    }

    @Keep
    private static native int nBypassPoisonDeadObjects();
}
