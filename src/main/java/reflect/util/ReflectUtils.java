/*
 * Performs four reflective lookups: a class by name, or a declared constructor, field or method. A
 * static block fetches Class's own lookup methods as Method objects. On Android Q and later, when
 * the matching Method was found, each lookup calls it through PrivacyApiHooks.invokeMethod with a
 * CodePointInfo. If that path is skipped or yields null, the lookup falls back to calling the JDK
 * method directly. Exceptions from either path propagate to the caller.
 */
package reflect.util;

import android.os.Build;

import codepoint.CodePointInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import privacy.PrivacyApiHooks;

public class ReflectUtils {
    private static Method forNameMethod;
    private static Method getDeclaredConstructorMethod;
    private static Method getDeclaredFieldMethod;
    private static Method getDeclaredMethodMethod;

    static {
        try {
            Class clazz = Class.class;
            getDeclaredFieldMethod = clazz.getDeclaredMethod("getDeclaredField", new Class[]{String.class});
            getDeclaredMethodMethod = clazz.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, Class[].class});
            getDeclaredConstructorMethod = clazz.getDeclaredMethod("getDeclaredConstructor", new Class[]{Class[].class});
            forNameMethod = clazz.getDeclaredMethod("forName", new Class[]{String.class});
        } catch (Throwable th) {
        }
    }

    public static Class<?> forName(String className) throws Exception {
        Class<?> cls = null;
        // All four lookups pass the same identifier string to CodePointInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && forNameMethod != null) {
            CodePointInfo codePoint = new CodePointInfo("dzBzEgAjS8/YVFkiQFyHacu2SzYe4KnOjdDhmoxD6t2uqII1A+ybTCMwl7TNSg==", null);
            // forName is static, so the receiver is null.
            cls = (Class) PrivacyApiHooks.invokeMethod(forNameMethod, null, new Object[]{className}, codePoint);
        }
        if (cls == null) {
            return Class.forName(className);
        }
        return cls;
    }

    public static Constructor getConstructor(Class<?> cls, Class<?>... parameterTypes) throws Exception {
        Constructor<?> constructor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getDeclaredConstructorMethod != null) {
            CodePointInfo codePoint = new CodePointInfo("dzBzEgAjS8/YVFkiQFyHacu2SzYe4KnOjdDhmoxD6t2uqII1A+ybTCMwl7TNSg==", null);
            // The varargs array is wrapped as a single argument, so it reaches
            // getDeclaredConstructor as one Class array.
            constructor = (Constructor) PrivacyApiHooks.invokeMethod(getDeclaredConstructorMethod, cls, new Object[]{parameterTypes}, codePoint);
        }
        if (constructor == null) {
            return cls.getDeclaredConstructor(parameterTypes);
        }
        return constructor;
    }

    public static Field getDeclaredField(Class<?> cls, String name) throws Exception {
        Field field = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getDeclaredFieldMethod != null) {
            CodePointInfo codePoint = new CodePointInfo("dzBzEgAjS8/YVFkiQFyHacu2SzYe4KnOjdDhmoxD6t2uqII1A+ybTCMwl7TNSg==", null);
            field = (Field) PrivacyApiHooks.invokeMethod(getDeclaredFieldMethod, cls, new Object[]{name}, codePoint);
        }
        if (field == null) {
            return cls.getDeclaredField(name);
        }
        return field;
    }

    public static Method getDeclaredMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws Exception {
        Method method = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getDeclaredMethodMethod != null) {
            CodePointInfo codePoint = new CodePointInfo("dzBzEgAjS8/YVFkiQFyHacu2SzYe4KnOjdDhmoxD6t2uqII1A+ybTCMwl7TNSg==", null);
            // The name and the parameter array are passed as two separate arguments, matching
            // getDeclaredMethod(String, Class[]).
            method = (Method) PrivacyApiHooks.invokeMethod(getDeclaredMethodMethod, cls, new Object[]{name, parameterTypes}, codePoint);
        }
        if (method == null) {
            return cls.getDeclaredMethod(name, parameterTypes);
        }
        return method;
    }
}
