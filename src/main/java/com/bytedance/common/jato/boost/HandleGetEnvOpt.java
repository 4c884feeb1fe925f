/*
 * Calls a native init only on SDK 33 and 34, after the static block has loaded the library; on
 * other levels init does nothing.
 */
package com.bytedance.common.jato.boost;

import android.os.Build;

import androidx.annotation.Keep;

import com.bytedance.common.jato.JatoNativeLoader;

@Keep
public class HandleGetEnvOpt {
    static {
        JatoNativeLoader.loadLibrary();
    }

    public static void init () {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33 && sdkInt <= 34) {
            try {
                nativeInit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Keep
    private static native void nativeInit();
}
