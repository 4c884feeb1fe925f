/*
 * Loads sun.misc.Unsafe by reflection and gets its instance through the static getUnsafe method.
 * It exposes field offset lookup and reference writes. Every invocation goes through
 * PrivacyApiHooks.invokeMethod with a CodePointInfo. A missing method yields null rather than an
 * exception, and a failed call is rethrown as a RuntimeException.
 */
package reflect.util;

import codepoint.CodePointInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import privacy.PrivacyApiHooks;

public class UnsafeHelper {
    private static Class unsafeClass = null;
    private static Object unsafe = null;

    static {
        // Only ClassNotFoundException is caught, and in that case both fields stay null.
        try {
            unsafeClass = Class.forName("sun.misc.Unsafe");
            unsafe = getUnsafeInstance(unsafeClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null after printing the stack trace when the method is absent.
     */
    public static Method findMethod(Class<?> searchClass, String methodName, Class<?>... parameterTypes) {
        Method m = null;
        try {
            if (parameterTypes != null) {
                m = searchClass.getDeclaredMethod(methodName, parameterTypes);
            } else {
                // getDeclaredMethod treats a null parameter array as an empty one. Varargs calls
                // with no types pass an empty array and take the branch above.
                m = searchClass.getDeclaredMethod(methodName,null);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return m;
    }

    public static Object getUnsafeInstance(Class<?> searchClass) {
        return invokeStatic(findMethod(searchClass, "getUnsafe"));
    }

    /**
     * Returns null without calling anything when the method is null. Any exception from the hooked
     * call is wrapped unchanged in a RuntimeException.
     */
    public static Object invoke(Method m, Object receiver, Object... args) {
        if (m != null) {
            try {
                CodePointInfo codePoint = new CodePointInfo("dzBzEgAjS8/YVFkiQFyHacu2SzYe4KnOjdDhmoxD6sxAEMZ9EnKiSlHP", null);
                return PrivacyApiHooks.invokeMethod(m, receiver, args, codePoint);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    public static Object invokeStatic(Method m, Object... args) {
        return invoke(m, null, args);
    }

    /**
     * Reports 0 when the call yields null, for example when the method lookup failed.
     */
    public static long fieldOffset(Field field) {
        Object object = invoke(findMethod(unsafeClass, "objectFieldOffset", Field.class), unsafe, field);
        return object == null ? 0L : ((Long) object).longValue();
    }

    public static long putReference(Object base, long offset, Object value) {
        Object result = invoke(findMethod(unsafeClass, "putObject", Object.class, Long.TYPE, Object.class), unsafe, base, Long.valueOf(offset), value);
        // A null result is reported as 0.
        return result == null ? 0L : ((Long) result).longValue();
    }
}
