package app.zstd.loader;

import app.compat.CompatHelper;

public class ZstdLoader {

    private static boolean loaded = false;

    /**
     * The synchronized flag makes only the first call that loads the library set it; a failed load
     * throws and leaves the flag unset.
     */
    public static synchronized void load() {
        if (loaded) {
            return;
        }

        System.loadLibrary("bdzstd");
        CompatHelper.setLogTag("bdzstd");
        loaded = true;
    }
}
