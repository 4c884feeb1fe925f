/*
 * Passes a begin and an end live ratio to native code, which returns an int, and offers a native
 * reset with no arguments.
 */
package com.bytedance.common.jato.boost;

import androidx.annotation.Keep;

import com.bytedance.common.jato.JatoNativeLoader;

/**
 * Region Space live ratio opt.
 */
public class RSpaceLiveRatioOpt {
    static {
        JatoNativeLoader.loadLibrary();
    }

    @Keep
    private static native int nRegionSpaceLiveRatioOpt(final int beginLiveRatio, final int endLiveRatio);

    @Keep
    private static native void nResetRegionSpaceLiveRatioOpt();
}
