/*
 * Exposes a native toggle that returns an int, with the library loaded when the class initializes.
 */
package com.bytedance.common.jato.boost.sched;

import com.bytedance.common.jato.JatoNativeLoader;

public class ThreadAttrFixer {
    static {
        JatoNativeLoader.loadLibrary();
    }

    public static native int nativeFixThreadAttrInherited(final boolean enable);
}
