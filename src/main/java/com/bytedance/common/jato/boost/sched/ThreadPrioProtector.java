/*
 * Exposes a native init, registration of a pid, tid and priority to protect, and a global enable
 * switch. The library loads when the class initializes.
 */
package com.bytedance.common.jato.boost.sched;

import com.bytedance.common.jato.JatoNativeLoader;

public class ThreadPrioProtector {
    static {
        JatoNativeLoader.loadLibrary();
    }

    public static native void nativeInit();

    public static native void addThreadPrioProtect(final int pid, final int tid, final int prio);

    public static native void setPrioProtectEnabled(final boolean enable);
}
