/*
 * A deprecated, kept entry point that forwards loadLibrary to com.ss.vcbkit.VCBaseKitLoader and
 * returns its result.
 */
package com.ss.ttm.vcshared;

import com.ss.ttm.annotations.Keep;

@Deprecated
public class VCBaseKitLoader {

    private VCBaseKitLoader() {
    }

    @Deprecated
    @Keep
    public synchronized static boolean loadLibrary() {
        return com.ss.vcbkit.VCBaseKitLoader.loadLibrary();
    }
}
