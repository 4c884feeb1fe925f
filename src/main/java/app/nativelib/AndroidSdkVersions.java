/*
 * Reports which Android release the device runs by comparing Build.VERSION.SDK_INT against exact
 * version codes, and builds the range checks from the single-release checks. Each check tests
 * equality, so releases above 11 match none of them.
 */
package app.nativelib;

import android.os.Build;

public class AndroidSdkVersions {

    public static boolean isAndroid7() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /**
     * Ranges are inclusive and overlap: on API 28 both isAndroid7To9 and isAndroid9To11 return
     * true.
     */
    public static boolean isAndroid7To9() {
        return isAndroid7() || isAndroid8() || isAndroid9();
    }

    public static boolean isAndroid8() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isAndroid9() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }

    public static boolean isAndroid9To11() {
        return isAndroid9() || isAndroid10() || isAndroid11();
    }

    public static boolean isAndroid10() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R;
    }
}
