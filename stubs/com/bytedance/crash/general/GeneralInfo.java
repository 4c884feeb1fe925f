// Stand-in for the crash SDK's general device information: collects the build fields a report carries once started.
package com.bytedance.crash.general;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GeneralInfo {
    private static final Map<String, String> INFO = new LinkedHashMap<>();

    private GeneralInfo() {
    }

    public static synchronized void init() {
        INFO.put("brand", Build.BRAND);
        INFO.put("model", Build.MODEL);
        INFO.put("os_version", Build.VERSION.RELEASE);
        INFO.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
    }

    public static synchronized Map<String, String> get() {
        return new LinkedHashMap<>(INFO);
    }
}
