/*
 * Picks the SharedPreferences file for install settings: either a shared default file or a file
 * named with a suffix taken from an install config.
 */
package device.identity;

import android.content.Context;
import android.content.SharedPreferences;

import app.galretec.PrefsHelper;

class UgSharedPrefs {
    /**
     * Built from the first call's context; later contexts are ignored because LazyValue keeps the
     * first file.
     */
    private static final LazyValue<SharedPreferences> defaultPrefs = new LazyValue<SharedPreferences>() {
        @Override
        protected SharedPreferences create(Object... args) {
            Context context = (Context) args[0];
            return PrefsHelper.getPrefs(context, "ug_install_settings_pref", 0);
        }
    };

    public static SharedPreferences getSharedPrefs(Context context, com.bytedance.bdinstall.g_2 bdInstallConfig) {
        // A null config or a true m() selects the default file. Otherwise b() becomes the suffix,
        // so 1234 gives "ug_install_settings_pref_1234".
        return bdInstallConfig != null
                ? bdInstallConfig.m() ? getDefaultPrefs(context) : getPrefsForSuffix(context, String.valueOf(bdInstallConfig.b()))
                : getDefaultPrefs(context);
    }

    public static SharedPreferences getPrefsForSuffix(Context context, String suffix) {
        return PrefsHelper.getPrefs(context, "ug_install_settings_pref_" + suffix, 0);
    }

    public static SharedPreferences getDefaultPrefs(Context context) {
        return defaultPrefs.get(context);
    }
}
