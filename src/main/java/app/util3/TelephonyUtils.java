/*
 * Reads locale and telephony details, passing each telephony or country lookup through
 * PrivacyApiHooks along with a fixed CodePointInfo. Failure is reported in two ways: methods
 * wrapped in try return null on any Throwable, including one caused by a null context, while the
 * others check the context and the telephony service first and return an empty string.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import java.util.Locale;

import codepoint.CodePointInfo;
import privacy.PrivacyApiHooks;

public class TelephonyUtils {
    public static Locale getDefaultLocale() {
        // Returns the JVM default locale, which can differ from the system configuration locale
        // that getLocaleTag reads.
        return Locale.getDefault();
    }

    @Nullable
    public static String getDeviceId(Context context) {
        try {
            // "phone" is the value of Context.TELEPHONY_SERVICE.
            return PrivacyApiHooks.getNetworkCountryIso((TelephonyManager) context.getSystemService("phone"), new CodePointInfo("dzBzEgAjS8/YVFkiQFyRYVi0H5+7+QcAPqNyFU+xxtgYohn4RnCl/7jUPP9x4rRP4/DVV2DENoV8uw==", null));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSubscriberId(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return "";
        }
        // Not wrapped in try, so an exception from the hook reaches the caller.
        return PrivacyApiHooks.getNetworkOperator(telephonyManager, new CodePointInfo("dzBzEgAjS8/YVFkiQFyRYVi0H5+7+QcAPqNyFU+xxtgYohn4RnCl/7jUPP9x4rRP4/DVV2DENoV8uw==", null));
    }

    @Nullable
    public static String getSimSerialNumber(Context context) {
        try {
            return PrivacyApiHooks.getSimCountryIso((TelephonyManager) context.getSystemService("phone"), new CodePointInfo("dzBzEgAjS8/YVFkiQFyRYVi0H5+7+QcAPqNyFU+xxtgYohn4RnCl/7jUPP9x4rRP4/DVV2DENoV8uw==", null));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSimOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager == null) {
            return "";
        }
        // Any SIM state other than ready yields this empty string without calling the hook.
        String fallback = "";
        // 5 is TelephonyManager.SIM_STATE_READY
        return telephonyManager.getSimState() == 5 ? PrivacyApiHooks.getSimOperator(telephonyManager, new CodePointInfo("dzBzEgAjS8/YVFkiQFyRYVi0H5+7+QcAPqNyFU+xxtgYohn4RnCl/7jUPP9x4rRP4/DVV2DENoV8uw==", null)) : fallback;
    }

    public static String getLocaleTag() {
        try {
            // Reads the country from the system-wide configuration locale, not from the app's own
            // resources.
            return PrivacyApiHooks.getCountry(Resources.getSystem().getConfiguration().locale, new CodePointInfo("dzBzEgAjS8/YVFkiQFyRYVi0H5+7+QcAPqNyFU+xxtgYohn4RnCl/7jUPP9x4rRP4/DVV2DENoV8uw==", null));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
