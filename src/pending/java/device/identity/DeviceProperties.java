/*
 * Answers device questions from system properties read by reflection and from Build. It gives a
 * product name with two property overrides and a cached check of the OS brand.
 */
package device.identity;

import android.os.Build;
import android.text.TextUtils;

import installer.InstallLogger;

public class DeviceProperties {
    private static final CharSequence sonyBrand = "sony";
    private static final CharSequence amigoBrand = "amigo";
    /**
     * Looks up a vendor build class by reflection and compares its reported OS brand with a fixed
     * string. Any failure, such as the class being absent, is logged and gives false, and
     * LazyValue keeps that result for the process.
     */
    private static final LazyValue<Boolean> harmonyCheck = new LazyValue<Boolean>() {
        @Override
        protected Boolean create(Object... args) {
            try {
                final Class<?> clazz = Class.forName("com.huawei.system.BuildEx");
                return "harmony".equals(clazz.getMethod("getOsBrand").invoke(clazz));
            } catch (Throwable e) {
                InstallLogger.e("isn't harmony");
                return false;
            }
        }
    };

    public static String getProductName() {
        // A forced name wins over the vendor name, which wins over Build.PRODUCT; an empty
        // property counts as unset.
        String productName = getSystemProperty("persist.pxr.product.forcename", "");
        if (TextUtils.isEmpty(productName)) {
            productName = getSystemProperty("pxr.vendorhw.product.name", "");
        }
        if (TextUtils.isEmpty(productName)) {
            productName = Build.PRODUCT;
        }
        return productName;
    }

    public static boolean isHarmony() {
        return harmonyCheck.get();
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // The static get(key, default) is called with a null receiver, and any reflection
            // failure returns the default instead of throwing.
            return (String) systemPropertiesClass.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
