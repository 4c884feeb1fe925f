/*
 * Sets the status bar color and icon darkness through whichever hooks the device exposes. The
 * static block looks up by reflection the Activity methods setStatusBarDarkIcon(boolean) and
 * setStatusBarDarkIcon(int), the LayoutParams statusBarColor field and the light-status-bar flag
 * constant; a failed lookup leaves null or 0, which callers test. setStatusBarColor tries the int
 * method first, then window attributes plus icon flags. setDarkIcon tries the boolean method, then
 * decor view flags, or a vendor flag field below API 23. Activity methods run through
 * PrivacyApiHooks.invokeMethod, and invocation failures are swallowed.
 */
package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import codepoint.CodePointInfo;
import privacy.PrivacyApiHooks;

public class StatusBarUtils {

    /**
     * True when the color's weighted brightness (0–255, see getBrightness) is below the threshold;
     * black gives 0, for example, which is below 50.
     */
    public static boolean isLightColor(int color, int threshold) {
        return getBrightness(color) < threshold;
    }

    private static int lightStatusBarFlag;

    static {
        // These lookups textually precede the field declarations below, but those declarations
        // have no initializers, so the values set here stay.
        try {
            darkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException ignored) {
        }

        try {
            statusBarColorField = LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException ignored) {
        }

        try {
            darkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException ignored) {
        }

        try {
            // If this lookup fails the flag stays 0, and setSystemUiLightFlag then leaves
            // visibility unchanged.
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (final Exception e) {
        }
    }

    private static Method darkIconBoolMethod;
    private static Method darkIconIntMethod;
    private static Field statusBarColorField;

    /**
     * Writes the color through the reflected field and reapplies the attributes only when the
     * value differs, so no needless setAttributes call is made; nothing happens when the field was
     * not found.
     */
    private static void setWindowStatusBarColor(Window window, int color) {
        LayoutParams localLayoutParams = window.getAttributes();
        Field field = statusBarColorField;
        if (field != null) {
            try {
                int k = field.getInt(localLayoutParams);
                if (k != color) {
                    statusBarColorField.set(localLayoutParams, color);
                    window.setAttributes(localLayoutParams);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (darkIconIntMethod != null) {
            try {
                PrivacyApiHooks.invokeMethod(
                        darkIconIntMethod,
                        activity,
                        new Object[] {Integer.valueOf(color)},
                        new CodePointInfo("dzBzEgAjS8/YVFkiQFyNa64pcCva5iUtsnf/Krexh6ckPkLNqo4f76L1nC2YsbvsDWa0xA==", null));
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        } else {
            // Colors with brightness under 50 give true. The same value serves as both the dark
            // flag and the fallback switch, so when the boolean method is missing, window flags
            // change only for such colors.
            boolean k = StatusBarUtils.isLightColor(color, 50);
            if (statusBarColorField != null) {
                setDarkIconWithFallback(activity, k, k);
                setWindowColor(activity.getWindow(), color);
            } else {
                // Without the color field only the icon darkness can change, through setDarkIcon's
                // full fallback chain.
                setDarkIcon(activity, k);
            }
        }
    }

    public static void setDarkIcon(Activity activity, boolean dark) {
        setDarkIconWithFallback(activity, dark, true);
    }

    private static void setDarkIconWithFallback(Activity activity, boolean dark, boolean fallback) {
        if (darkIconBoolMethod != null) {
            try {
                PrivacyApiHooks.invokeMethod(
                        darkIconBoolMethod,
                        activity,
                        new Object[] {dark},
                        new CodePointInfo("dzBzEgAjS8/YVFkiQFyNa64pcCva5iUtsnf/Krexh6ckPkLNqo4f76L1nC2YsbvsDWa0xA==", null));
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        } else if (fallback) {
            setWindowDarkIcon(activity.getWindow(), dark);
        }
    }

    /**
     * Sets or clears the light-status-bar bit in the decor view's visibility, calling
     * setSystemUiVisibility only when the bit actually changes.
     */
    private static void setSystemUiLightFlag(View view, boolean dark) {
        int visibility = view.getSystemUiVisibility();
        int checkedFlag = lightStatusBarFlag;

        if (dark) {
            if ((visibility | checkedFlag) != visibility) {
                view.setSystemUiVisibility(visibility | checkedFlag);
            }
        } else {
            if ((visibility & ~checkedFlag) != visibility) {
                view.setSystemUiVisibility(visibility & ~checkedFlag);
            }
        }
    }

    public static void setWindowColor(Window window, int color) {
        try {
            setWindowStatusBarColor(window, color);
            // From API 23 the light-status-bar bit is set here whatever the color, and exceptions
            // from either step are swallowed.
            if (AndroidVersion.sdkInt > 22) {
                View view = window.getDecorView();
                setSystemUiLightFlag(view, true);
            }
        } catch (final Exception ignored) {
        }
    }

    public static void setWindowDarkIcon(Window window, boolean dark) {
        // Below API 23 a vendor LayoutParams flag is toggled; otherwise the light bit is updated
        // and the reflected status bar color field is reset to 0.
        if (AndroidVersion.sdkInt < 23) {
            setMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark);
        } else {
            final View view = window.getDecorView();
            setSystemUiLightFlag(view, dark);
            setWindowStatusBarColor(window, 0);
        }
    }

    /**
     * Reads the bit value held in the field named by field, then sets or clears that bit in the
     * flags field of the same LayoutParams, writing only on change; if any reflection step fails,
     * the flags stay as they were.
     */
    private static void setMeizuFlag(LayoutParams lp, String field, boolean flag) {
        try {
            Field flagField = lp.getClass().getDeclaredField(field);
            flagField.setAccessible(true);
            int bit = flagField.getInt(lp);
            Field meizuFlags = lp.getClass().getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int value = meizuFlags.getInt(lp);
            int newValue = flag ? value | bit : value & ~bit;
            if (value != newValue) {
                meizuFlags.setInt(lp, newValue);
            }
        } catch (final Exception ignored) {
        }
    }

    /**
     * Weights red, green and blue by 38, 75 and 15, which sum to 128, so >> 7 scales back to 0–255
     * and alpha is ignored. White gives 255, and pure red 0xFF0000 gives 255*38 = 9690, >> 7 = 75.
     */
    public static int getBrightness(int color) {
        return (((color & 0x00FF0000) >> 16) * 38
                + ((color & 0x0000FF00) >> 8) * 75
                + (color & 0x000000FF) * 15) >> 7;
    }
}
