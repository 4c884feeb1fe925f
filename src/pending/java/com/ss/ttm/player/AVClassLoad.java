/*
 * Hands native code the class loader that loaded this player package.
 */
package com.ss.ttm.player;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("UTILS")
class AVClassLoad {
    @CalledByNative
    static Object getClassLoader() {
        return AVClassLoad.class.getClassLoader();
    }
}
