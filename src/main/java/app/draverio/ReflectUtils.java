/*
 * Routes three Class reflection lookups through PrivacyApiHooks.invokeMethod on Android 10 (API
 * 29) and later, and falls back to the plain call when the SDK is older, the captured Method is
 * missing or the hook returns null. The static block captures the Method objects once; each
 * wrapper passes its captured Method, the receiver, the arguments and a CodePointInfo, then casts
 * the result.
 */
package app.draverio;

import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import codepoint.CodePointInfo;
import privacy.PrivacyApiHooks;

public class ReflectUtils {
    private static Method getDeclaredMethodRef;
    private static Method getDeclaredConstructorRef;
    private static Method forNameRef;

    static {
        // The lookups run in sequence, so a failure leaves that reference and every later one
        // null, and a null reference sends its wrapper straight to the direct call.
        try {
            Class.class.getDeclaredMethod("getDeclaredField", new Class[]{String.class});
            getDeclaredMethodRef = Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, Class[].class});
            getDeclaredConstructorRef = Class.class.getDeclaredMethod("getDeclaredConstructor", new Class[]{Class[].class});
            forNameRef = Class.class.getDeclaredMethod("forName", new Class[]{String.class});
        } catch (Throwable ignored) {
        }
    }

    public static Class<?> forName(String className) throws ClassNotFoundException {
        Class clazz = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && forNameRef != null) {
            // forName is static, so the receiver is null and the class name is the only argument.
            clazz = (Class) PrivacyApiHooks.invokeMethod(forNameRef, null, new Object[]{className}, new CodePointInfo("dTF6Tg0zW4TPRhkiSh/KcASDDRsBmVebBlHmYsM=", null));
        }
        if (clazz == null) {
            return Class.forName(className);
        }
        return clazz;
    }

    public static Constructor getDeclaredConstructor(Class<?> clazz, Class<?>... parameterTypes) throws NoSuchMethodException {
        Constructor constructor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getDeclaredConstructorRef != null) {
            // The varargs array is wrapped as a single element, so it reaches
            // getDeclaredConstructor as its one Class[] parameter rather than being spread into
            // separate arguments.
            constructor = (Constructor) PrivacyApiHooks.invokeMethod(getDeclaredConstructorRef, clazz, new Object[]{parameterTypes}, new CodePointInfo("dTF6Tg0zW4TPRhkiSh/KcASDDRsBmVebBlHmYsM=", null));
        }
        if (constructor == null) {
            return clazz.getDeclaredConstructor(parameterTypes);
        }
        return constructor;
    }

    public static Method getDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getDeclaredMethodRef != null) {
            method = (Method) PrivacyApiHooks.invokeMethod(getDeclaredMethodRef, clazz, new Object[]{name, parameterTypes}, new CodePointInfo("dTF6Tg0zW4TPRhkiSh/KcASDDRsBmVebBlHmYsM=", null));
        }
        if (method == null) {
            return clazz.getDeclaredMethod(name, parameterTypes);
        }
        return method;
    }
}
