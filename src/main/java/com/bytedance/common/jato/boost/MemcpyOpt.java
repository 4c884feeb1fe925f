/*
 * Declares SIMD and non-SIMD native variants that take symbol lists to hit and to exclude. The
 * SIMD form also takes a CPU usage ratio, a pointer value and an async switch flag.
 */
package com.bytedance.common.jato.boost;

import androidx.annotation.Keep;

public class MemcpyOpt {
    @Keep
    private static native int nNonSimdMemcpy(String[] hitSymbolList, String[] blackSymbolList);

    @Keep
    private static native int nSimdMemcpy(int expectedCpuUsageRatio, String[] hitSymbolList, String[] blackSymbolList, final long switchToNativeMemcpyPointer, final boolean enableAsyncSwitchToNativeMemcpy);
}
