/*
 * Keeps FrameFilter listeners by string key behind weak references and delivers JSON results to
 * them through MainThreadExecutor. invokeCallbackAsync posts a task that looks up the key. If the
 * referent is still alive, it receives the result once, and its entry is then removed by a second
 * posted task. Null keys are ignored by both public methods.
 */
package app.event2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import lazy.core.MainThreadExecutor;

public class WeakCallbackRegistry {

    /**
     * The lookup below never prunes an entry whose referent has been collected.
     */
    public static Map<String, WeakReference<FrameFilter>> callbacks = new HashMap<>();

    private static void invokeCallback(String key, boolean success, JSONObject json) {
        WeakReference<FrameFilter> weakRef = callbacks.get(key);
        if (weakRef != null) {
            FrameFilter frameFilter = weakRef.get();
            if (frameFilter != null) {
                frameFilter.onJsonResult(success, key, json);
                // Removal is posted rather than done inline, so the entry leaves the map in a
                // later task. A missing or cleared reference leaves its entry untouched.
                removeCallbackAsync(key);
            }
        }
    }

    private static void removeCallback(String key) {
        callbacks.remove(key);
    }

    public static void invokeCallbackAsync(boolean success, String key, JSONObject json) {
        if (key == null) {
            return;
        }
        MainThreadExecutor.getInstance().execute(() ->
                WeakCallbackRegistry.invokeCallback(key, success, json)
        );
    }


    public static void removeCallbackAsync(String key) {
        if (key == null) {
            return;
        }
        MainThreadExecutor.getInstance().execute(() ->
                removeCallback(key)
        );
    }
}
