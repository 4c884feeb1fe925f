package app.zstd.loader;

import app.compat.CompatHelper;

public class ZstdLoader {

    private static boolean loaded = false;

    /**
     * The synchronized flag makes only the first call set the log tag.
     */
    public static synchronized void load() {
        if (loaded) {
            return;
        }

        CompatHelper.setLogTag("bdzstd");
        loaded = true;
    }
}
