// Stand-in for the crash SDK's ANR monitor: no ANR can be watched here; it keeps the context, folder and callbacks it is given and whether it was started.
package anr;

import android.content.Context;

import com.bytedance.crash.UrlHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnrManager {
    private static final Map<String, UrlHelper> CALLBACKS = new ConcurrentHashMap<>();
    private static volatile Context context;
    private static volatile File dir;
    private static volatile boolean monitoring;

    private AnrManager() {
    }

    public static void init(Context ctx, File file) {
        context = ctx;
        dir = file;
    }

    public static boolean isEnabled() {
        return context != null;
    }

    public static void startMonitor() {
        monitoring = true;
    }

    public static boolean isMonitoring() {
        return monitoring;
    }

    public static void setCallback(String sdkName, UrlHelper callback) {
        if (sdkName != null && callback != null) {
            CALLBACKS.put(sdkName, callback);
        }
    }
}
