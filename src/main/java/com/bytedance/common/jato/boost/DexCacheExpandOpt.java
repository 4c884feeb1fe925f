/*
 * Asks native code to enlarge the dex cache capacity for strings, types, methods and fields of
 * this class's loader. A volatile flag records that an expansion has started. The limits variant
 * refuses once the flag is set, filters by device description and drops small counts. The
 * string-only variant checks only its count.
 */
package com.bytedance.common.jato.boost;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.jato.JatoNativeLoader;

import dalvik.annotation.optimization.FastNative;

public class DexCacheExpandOpt {
    /**
     * Set before native code is reached, whether or not expansion succeeds, and never reset.
     */
    private static volatile boolean expandStarted;

    static {
        JatoNativeLoader.loadLibrary();
    }

    private static native boolean expandInner(ClassLoader classLoader, int strCount, int typeCount, int methodCount, int fieldCount);

    @FastNative
    public static native void checkHitExpand();

    public static boolean expandDexCache(int strCount) {
        // Counts of 1024 or less are rejected: 1024 returns false, while 1025 goes to native with
        // the other three counts as zero.
        if (strCount <= 1024) {
            return false;
        }
        // This path sets the flag but does not check it, so each qualifying call reaches native
        // code.
        expandStarted = true;
        return expandInner(DexCacheExpandOpt.class.getClassLoader(), strCount,0,0,0);
    }

    public static boolean expandDexCacheWithLimits(int strCount, int typeCount, int methodCount, int fieldCount) {
        String desc = getDeviceDescription();
        if (desc == null) {
            return false;
        }
        String descLower = desc.toLowerCase();
        // Any description containing aosp, in any letter case, is skipped.
        if (descLower.contains("aosp")) {
            return false;
        }
        if (expandStarted) {
            return false;
        }
        // Each count of 1024 or less is passed as 0; for example (2000, 500, 1500, 0) becomes
        // (2000, 0, 1500, 0) and needs expansion.
        strCount = strCount > 1024 ? strCount : 0;
        typeCount = typeCount > 1024 ? typeCount : 0;
        methodCount = methodCount > 1024 ? methodCount : 0;
        fieldCount = fieldCount > 1024 ? fieldCount: 0;
        boolean needExpand = strCount > 0 || typeCount > 0 || methodCount > 0 || fieldCount > 0;
        if (!needExpand) {
            return false;
        }
        // 三星特殊处理
        if (typeCount > 0 && descLower.contains("samsung")) {
            // Clearing the type count happens after the needExpand check, so if types were the
            // only count over 1024, native still runs with all zeros.
            typeCount = 0;
        }
        expandStarted = true;
        return expandInner(DexCacheExpandOpt.class.getClassLoader(), strCount, typeCount, methodCount, fieldCount);
    }

    /**
     * Joins brand and model with a space unless the model already contains the brand; brand X with
     * model X 2 gives X 2. An empty model falls back to the brand, or to unknown.
     */
    private static String getDeviceDescription() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return TextUtils.isEmpty(brand) ? "unknown" : brand;
        }
        if (brand != null && !model.contains(brand)) {
            return brand + " " + model;
        }
        return model;
    }
}
