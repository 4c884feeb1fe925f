/*
 * Typed write access: each setter returns the ConfigItem2 it recorded, and resetOptions replaces
 * the whole option set from a key-to-value map.
 */
package com.tiktok.calvimex.configcenter;

import java.util.HashMap;

import org.json.JSONObject;

public interface ConfigWriter {
    ConfigItem2 setStringOption(int key, String value);
    ConfigItem2 setJsonOption(int key, JSONObject value);
    ConfigItem2 setIntOption(int key, int value);
    ConfigItem2 setLongOption(int key, long value);
    ConfigItem2 setFloatOption(int key, float value);
    void resetOptions(HashMap<Integer, Object> options);
}
