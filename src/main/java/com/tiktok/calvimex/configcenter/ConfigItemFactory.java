/*
 * Static factory whose createItem returns null for any writer, group or JSON input.
 */
package com.tiktok.calvimex.configcenter;

import org.json.JSONObject;

public final class ConfigItemFactory {
    public static ConfigItem2 createItem(ConfigWriter config, int group, JSONObject item) {
        return null;
    }
}
