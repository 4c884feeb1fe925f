/*
 * Lazily reads the "slardar.properties" asset once into a shared map, stringifying each key. It
 * exposes that map and a checked "release_build" value.
 */
package app.crash.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.crash.j_2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SlardarProperties {

    /**
     * getInstance tests this field without a lock before creating the instance.
     */
    private static volatile SlardarProperties instance;

    private final Map<String, Object> properties = new HashMap<>();

    /**
     * If j_2.g() returns no context, or opening or parsing the asset throws, the map is left as it
     * is, normally empty.
     */
    SlardarProperties() {
        final Context context = j_2.g();
        if (context == null) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("slardar.properties")) {
            props.load(in);

            for (Map.Entry<Object, Object> entry : props.entrySet()) {
                properties.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } catch (Exception ignored) {
        }
    }

    private static SlardarProperties getInstance() {
        if (instance == null) {
            instance = new SlardarProperties();
        }
        return instance;
    }

    @NonNull
    public static Map<String, Object> getProperties() {
        // Returns the live map, not a copy, so any change a caller makes is seen by every later
        // caller.
        return getInstance().properties;
    }

    @NonNull
    public static String getReleaseBuild() {
        // A value is accepted only if its string form has at least 16 characters. A 10-character
        // value, or a missing key, yields "invalid".
        Object releaseBuild = getProperties().get("release_build");
        if (releaseBuild != null) {
            String str = String.valueOf(releaseBuild);
            if (str.length() >= 16) {
                return str;
            }
        }
        return "invalid";
    }

}
