/*
 * Holds volatile state for a render thread tid, starting at -1, and for a lifecycle callbacks
 * slot. It declares native calls to fetch that tid and to set or reset priority, and loads the
 * library when the class initializes.
 */
package com.bytedance.common.jato.boost.sched;

import android.app.Application;

import com.bytedance.common.jato.JatoNativeLoader;

public class PriorityManagerV2 {
    private static volatile int renderThreadTid = -1;

    private static volatile Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    static {
        JatoNativeLoader.loadLibrary();
    }

    private static native int getRenderThreadTid();

    private static native void fetchRenderThreadTid();

    private static native int nativeSetPriority(int enable, int pid);

    private static native int nativeResetPriority(int enable);
}
