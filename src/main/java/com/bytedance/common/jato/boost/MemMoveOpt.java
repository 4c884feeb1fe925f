/*
 * Declares SIMD and non-SIMD native variants that take symbol lists to hit and to exclude. The
 * SIMD form also takes a CPU usage ratio, a pointer value and a switch flag.
 */
package com.bytedance.common.jato.boost;

import androidx.annotation.Keep;

public class MemMoveOpt {
    @Keep
    private static native int nNonSimdMemMove(String[] hitSymbolList, String[] blackSymbolList);

    @Keep
    private static native int nSimdMemMove(int expectedCpuUsageRatio, String[] hitSymbolList, String[] blackSymbolList, final long switchToNativeMovePointer, final boolean enableMemMoveSwitch);
}
