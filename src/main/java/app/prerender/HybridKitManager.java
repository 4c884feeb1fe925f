package app.prerender;

import android.content.Context;

import app.hybrid.kit.KitView;

/**
 * The app's pool of prerendered kit views: one {@link PrerenderManager}, made on the application
 * context of the first context it is asked for. Views are registered under a key, taken from the
 * pool and given back by that key.
 */
public final class HybridKitManager {
    private static volatile PrerenderManager manager;

    private HybridKitManager() {
    }

    public static PrerenderRegistry forContext(Context context) {
        if (manager == null) {
            synchronized (HybridKitManager.class) {
                if (manager == null) {
                    Context app = context.getApplicationContext();
                    manager = new PrerenderManager(app != null ? app : context);
                }
            }
        }
        return manager;
    }

    /** A pooled view for the key, rebound to the context; null before any pool is registered. */
    public static KitView createView(Context context, String key) {
        PrerenderManager current = manager;
        return current != null ? current.obtain(context, key) : null;
    }

    /** Drops the view from the key's pool; with free the pool is filled up again. */
    public static boolean recycle(String key, KitView view, boolean free) {
        PrerenderManager current = manager;
        return current != null && current.release(key, view, free);
    }
}
