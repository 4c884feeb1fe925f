/*
 * Static store behind PlayerSetting. It keeps a Gson instance, a shared-preferences debug cache,
 * and two concurrent maps of suppliers keyed by setting key. Debug values are read from the cache
 * only on the local_test channel; elsewhere getDebugValue always returns null.
 */
package app.prefs;

import android.text.TextUtils;

import supplier.Supplier;

import com.google.gson.Gson;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerSettingCache {

    public static Gson gson = new Gson();
    public static SharedPrefs debugCache = new SharedPrefs("PlayerSettingDebugCache-1");

    /**
     * ConcurrentHashMap rejects null keys and values, so registering a null key or supplier throws
     * NullPointerException.
     */
    private static final Map<String, Supplier> suppliers = new ConcurrentHashMap();
    private static final Map<String, Supplier> debugSuppliers = new ConcurrentHashMap();

    public PlayerSettingCache() {
    }

    // Debug overrides are only read on the local_test channel.
    public static <T> T getDebugValue(String str, Type type) {
        if (!isLocalTestChannel()) {
            return null;
        }
        try {
            return debugCache.contains(str) ?  debugCache.getObject(str, type) : null;
        } catch (Throwable th) {

        }
        return null;
    }

    private static boolean isLocalTestChannel() {
        // A null app config counts as not local_test, so no debug overrides are read.
        IAppConfig appConfig = AppContextHolder.getAppConfig();
        if (appConfig == null) {
            return false;
        }
        return TextUtils.equals("local_test", appConfig.getChannel());
    }

    /**
     * The first supplier goes into suppliers and the second into debugSuppliers, both under the
     * same key. A later call for that key replaces both.
     */
    public static void register(String str, Supplier supplier, Supplier supplier2) {
        suppliers.put(str, supplier);
        debugSuppliers.put(str, supplier2);
    }
}
