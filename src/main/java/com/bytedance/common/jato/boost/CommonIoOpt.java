/*
 * Declares native entry points that set or reset I/O priority, either without a thread id or for a
 * given tid, plus a native init that takes optional tag, mmap file and scene lists.
 */
package com.bytedance.common.jato.boost;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.common.jato.JatoNativeLoader;

public class CommonIoOpt {
    @Keep
    private static native void nativeInit(@Nullable final String[] sensitiveTags, @Nullable final String[] sensitiveDalvikTags, @Nullable final String[] sensitiveMmapFiles, @Nullable final String[] epScenes);

    @Keep
    private static native int nSetIoPriority(final int ioPriority, final int ioClass);

    @Keep
    private static native void nResetIoPriority();

    @Keep
    private static native void nResetIoPriorityByTid(final int tid);

    @Keep
    private static native int nSetIoPriorityByTid(final int tid, final int ioPriority, final int ioClass);

    static {
        // Runs once when the class initializes, before any native method here is invoked.
        JatoNativeLoader.loadLibrary();
    }
}
