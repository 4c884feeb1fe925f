/*
 * Limits a native exclusive lock spin tuning to 64-bit processes on SDK 30 through 34, loading the
 * library just before the call.
 */
package com.bytedance.common.jato.boost;

import android.os.Build;
import android.os.Process;

import com.bytedance.common.jato.JatoNativeLoader;

public class MutexOpt {
    public static void optimizeExclusiveLockSpin(int maxSpinNum) {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 30 || sdkInt > 34) {
            return;
        }

        if (!Process.is64Bit()) {
            return;
        }

        // The load result is not checked before the native call.
        JatoNativeLoader.loadLibrary();
        exclusiveLockSpinOptInternal(maxSpinNum);
    }

    private static native void exclusiveLockSpinOptInternal(int maxSpinNum);
}
