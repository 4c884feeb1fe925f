/*
 * Uses reflection to set to null every non-static field of an object whose declared type is View
 * or a subclass. getFields walks the class chain upward from the object's own class, collecting
 * declared fields until it reaches a class isFrameworkClass accepts. clearViewFields then nulls
 * each such field that holds a view, swallowing any failure and moving on.
 */
package app.melvetec;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewReferenceClearer {

    public static void clearViewFields(Object target) {
        List<Field> fields = getFields(target);
        for (Field field : fields) {
            int m = field.getModifiers();
            // Static fields belong to the class rather than this instance, so they are left alone.
            if (Modifier.isStatic(m)) {
                continue;
            }
            Class<?> clazz = field.getType();
            field.setAccessible(true);
            if (android.view.View.class.isAssignableFrom(clazz)) {
                try {
                    android.view.View view = (android.view.View) field.get(target);
                    if (view == null) {
                        continue;
                    }
                    field.set(target, null);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static List<Field> getFields(Object target) {
        Class clazz = target.getClass();
        List<Field> fieldList = new ArrayList<>();
        // If the object's own class counts as framework, the list stays empty and nothing is
        // cleared.
        if (isFrameworkClass(clazz.getName())) {
            return fieldList;
        }
        while (clazz != null) {
            fieldList.addAll(new ArrayList(Arrays.asList(clazz.getDeclaredFields())));
            clazz = clazz.getSuperclass();
            // Stops before adding the first framework superclass's fields; e.g. com.x.MyFragment
            // extending an androidx class contributes only MyFragment's own fields.
            if (clazz != null && isFrameworkClass(clazz.getName())) {
                break;
            }
        }
        return fieldList;
    }

    private static boolean isFrameworkClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return true;
        }

        if (className.startsWith("android.")) {
            return true;
        }

        if (className.startsWith("androidx.")) {
            return true;
        }

        // Only names starting with "com." count as non-framework; empty names and every other
        // prefix count as framework.
        if (className.startsWith("com.")) {
            return false;
        }

        return true;
    }
}
