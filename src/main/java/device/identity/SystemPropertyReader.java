/*
 * Reads an Android system property, first by calling SystemProperties directly and, if that
 * throws, through a SystemProperties instance made by reflection and cached in a static field.
 */
package device.identity;

import android.os.SystemProperties;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    private static volatile Object propsInstance;

    public String get(String key) throws IllegalArgumentException {
        try {
            return SystemProperties.get(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If the fallback instance can't be made or its get fails, the failure is caught below and
        // this empty string is returned.
        String value = "";
        try {
            Object instance = createPropsInstance();
            Method get = instance.getClass().getMethod("get", String.class);
            value = (String) get.invoke(instance, key);
        } catch (IllegalArgumentException e) {
            // Argument errors reach the caller, while every other failure of the fallback is
            // swallowed.
            throw e;
        } catch (Throwable e) {
        }
        return value;
    }

    private Object createPropsInstance() {
        // Double-checked creation under the class lock; a failed creation leaves the field null,
        // so the next call tries again.
        if (propsInstance == null) {
            synchronized (SystemPropertyReader.class) {
                if (propsInstance == null) {
                    try {
                        propsInstance = Class.forName("android.os.SystemProperties").newInstance();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return propsInstance;
    }
}
