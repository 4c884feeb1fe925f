/*
 * Reads settings from the slardar.properties asset, loading it on first use into a static
 * Properties table that later lookups reuse.
 */
package app.util5;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import streamutils.IoUtils;

/**
 * 解析slardar.properties的读取工具类
 */
public class SlardarConfig {
    private static Properties properties;

    public static String getReleaseBuild() {
        // A missing key or failed load yields the text "null", since String.valueOf turns a null
        // reference into that string.
        return String.valueOf(getProperty("release_build"));
    }

    private static Object getProperty(String key) {
        loadProperties();
        Object object = null;
        try {
            if (properties != null && properties.containsKey(key)) {
                object = properties.get(key);
            }
        } catch (Exception e) {

        }
        return object;
    }

    private static void loadProperties() {
        Context appContext = com.bytedance.apm.d_2.h();
        // On any load failure the field goes back to null, so the next lookup reopens the asset
        // rather than using a partial table.
        if (properties == null) {
            properties = new Properties();
            InputStream inputStream = null;
            try {
                inputStream = appContext.getApplicationContext().getAssets().open("slardar.properties");
                properties.load(inputStream);
            } catch (Throwable e) {
                properties = null;
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }
    }

}
