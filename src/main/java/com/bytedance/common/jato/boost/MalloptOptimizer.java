/*
 * Declares a native call that takes a threshold and returns success, with the library loaded when
 * the class initializes.
 */
package com.bytedance.common.jato.boost;

import com.bytedance.common.jato.JatoNativeLoader;

public class MalloptOptimizer {
    private static native boolean nMalloptOptimize(int threshold);
    static {
        JatoNativeLoader.loadLibrary();
    }
}
