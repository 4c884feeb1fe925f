/*
 * Keeps two static maps of config items by string key, and exposes only the remote map, returning
 * the shared map itself rather than a copy.
 */
package app.experiment;

import com.bytedance.ies.peldatia.ConfigItem;

import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {
    private static Map<String, ConfigItem> localConfigs = new HashMap<>();
    private static Map<String, ConfigItem> remoteConfigs = new HashMap<>();

    public static Map<String, ConfigItem> getRemoteConfigs() {
        return remoteConfigs;
    }
}
