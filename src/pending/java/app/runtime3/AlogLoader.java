/*
 * Loads the alog native library with the runtime's loader context; if anything is thrown, it sets
 * the compat log tag to alog instead.
 */
package app.runtime3;

import app.compat.CompatHelper;
import libloader.LibraryLoader;
import com.bytedance.android.alog.a_2;

public class AlogLoader implements a_2 {
    AlogLoader() {
    }

    @Override
    public void loadLibrary(String libName) {
        try {
            LibraryLoader.loadLibrary("alog", AlogRuntime.instance.getLoaderContext());
        } catch (Throwable e) {
            CompatHelper.setLogTag("alog");
        }
    }
}
