package com.bytedance.crash;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crash reporting entry: keeps the custom tags that go with every crash report.
 */
public final class Npth {
    private static final Map<String, String> TAGS = Collections.synchronizedMap(new LinkedHashMap<>());

    private Npth() {
    }

    public static void addTag(String key, String value) {
        if (key != null) {
            TAGS.put(key, value);
        }
    }

    public static void addTags(Map<String, String> tags) {
        if (tags != null) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                addTag(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void removeTag(String key) {
        TAGS.remove(key);
    }

}
