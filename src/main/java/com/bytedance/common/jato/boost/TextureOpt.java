/*
 * Runs a native surface texture unblock unless the library fails to load or a disable marker file
 * exists.
 */
package com.bytedance.common.jato.boost;

import com.bytedance.common.jato.JatoNativeLoader;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

public class TextureOpt {
    private static native int nativeUnblockJNISurfaceTexture();

    public static int unblockSurfaceTexture() {
        if (!JatoNativeLoader.loadLibrary()) {
            // Returns -1 here and 0 below; any other value comes from native code.
            return -1;
        }

        final PolarisFileWrapper disableFile = new PolarisFileWrapper("/data/local/tmp/disable_sf_opt");
        if (disableFile.exists()) {
            return 0;
        }
        return nativeUnblockJNISurfaceTexture();
    }
}
