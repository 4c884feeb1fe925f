/*
 * Reads an Activity window's content root from the private mContentRoot field of the platform
 * DecorView class through reflection. The class and field are looked up once in the static block;
 * any failure there leaves them null, and every later lookup then returns null.
 */
package app.melvetec;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import app.reflect.ReflectUtils;

public class ContentRootFinder {

    private static Field contentRootField;
    private static Class decorViewClass;
    static {
        try {
            decorViewClass = Class.forName("com.android.internal.policy.DecorView");

            contentRootField = ReflectUtils.findField(decorViewClass, "mContentRoot");
            contentRootField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    public static ViewGroup getContentRoot(Activity playingActivity) {
        if (playingActivity == null) {
            return null;
        }
        if (contentRootField == null || decorViewClass == null) {
            return null;
        }
        View decorView = playingActivity.getWindow().getDecorView();
        // Returns null when the decor view is some other class, since the field would not apply to
        // it.
        if (!decorViewClass.isInstance(decorView)) {
            return null;
        }
        // An access failure is printed and also yields null.
        try {
            return (ViewGroup) contentRootField.get(decorView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
