/*
 * Reads screen density and pixel size from the context's display metrics and keeps them in static
 * fields, so later calls return the first good result without touching the context again.
 */
package device.identity;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

@Deprecated
public class DisplayUtils {
    public static DisplayInfo displayConfig = new DisplayInfo();
    public static final boolean enabled = true;
    private static String screenSize = "";
    /**
     * -1 marks a value not yet read; getDensityDpi returns it unchanged when its first call gets a
     * null context.
     */
    private static int densityDpi = -1;

    public static int getDensityDpi(Context context) {
        if (DisplayUtils.densityDpi == -1 && context != null) {
            context = context.getApplicationContext();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            DisplayUtils.densityDpi = displayMetrics.densityDpi;
        }

        return DisplayUtils.densityDpi;
    }

    public static String getScreenSize(Context context) {
        // The size is cached only once both sides are positive, so a read that gives 0 width or
        // height leaves it empty and is tried again on the next call.
        if (!TextUtils.isEmpty(screenSize) || context == null) {
            return screenSize;
        }
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        if (width > 0 && height > 0) {
            // For a 1080 by 2400 pixel display this stores "1080*2400".
            screenSize = width + "*" + height;
        }
        return screenSize;
    }

    private static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }

    private static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    public static class DisplayInfo {
    }
}
