/*
 * Provides a lazily created singleton that loads the native libraries, opens the Keva store and
 * owns a root native-backed configuration. applyConfig turns a JSON array of key, type and value
 * entries into a new group handle, saves the raw array, then asks native code to apply that
 * handle. Library load failures are only logged, so handles then run without native backing and
 * updateConfig does nothing.
 */
package com.tiktok.calvimex.configcenter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.compat.CompatHelper;

/**
 * ConfigCenter是配置项管理中心，负责创建和更新配置。
 **/
public final class ConfigCenter {
    private static volatile ConfigCenter instance = null;
    static {
        // vcbasekit is loaded before configcenter; a failure is logged rather than thrown, so the
        // class still initializes.
        synchronized (ConfigCenter.class) {
            try {
                System.loadLibrary("vcbasekit");
                CompatHelper.setLogTag("vcbasekit");
                System.loadLibrary("configcenter");
                CompatHelper.setLogTag("configcenter");
                CompatHelper.logInfo("configcenter", "load configcenter success");
            } catch (UnsatisfiedLinkError e) {
                CompatHelper.logDebug("configcenter", "Can't link configcenter:" + e.getMessage());
                e.printStackTrace();
            } catch (Throwable e) {
                CompatHelper.logDebug("configcenter", "Can't load configcenter:" + e.getMessage());
            }
        }
        instance = null;
    }
    private ConfigHandle handle = null;

    private ConfigCenter() {
        KevaStore.initRepo();
        // Root config: native-backed (type 1), group 2, level 0, no parent.
        handle = createConfigInGroup(null, 1, 2, 0);
    }
    public static ConfigCenter getInstance() {
        // Double-checked locking; instance is volatile, so a thread that sees it non-null also
        // sees a fully built object.
        if (instance == null) {
            synchronized (ConfigCenter.class) {
                if (instance == null) {
                    instance = new ConfigCenter();
                }
            }
        }
        return instance;
    }

    private void applyGroupConfig(String group, JSONArray json, boolean isSave) {
        int id;
        // Only these two names map to group ids; any other name returns before anything is saved
        // or applied.
        if(group.equals("playback")) id = 2;
        else if(group.equals("mdl")) id = 3;
        else return;
        // With isSave false, as applyConfig passes it, the raw array is written to the store under
        // the group name.
        if(!isSave) {
            KevaStore.saveString(group, json.toString());
        }
        ConfigHandle handle = createConfigInGroup(null, 1, id, 2);
        if(handle == null) return;
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject item = json.getJSONObject(i);
                int key = item.optInt("key");
                // These JSON type codes differ from ConfigItem2's: here 2 is float and 3 is
                // string. Missing fields read as 0 or empty, and unknown types are skipped; for
                // example, {key:5,type:2,value:1.5} becomes setFloatOption(5, 1.5f).
                int type = item.optInt("type");
                switch (type) {
                    case 1:
                        handle.setIntOption(key, item.optInt("value"));
                        break;
                    case 2:
                        handle.setFloatOption(key, (float) item.optDouble("value"));
                        break;
                    case 3:
                        handle.setStringOption(key, item.optString("value"));
                        break;
                    case 4:
                        handle.setJsonOption(key, item.optJSONObject("value"));
                        break;
                }
            } catch (Exception e) {
                // A non-object element makes getJSONObject throw; the error is printed and the
                // loop moves on to the next entry.
                e.printStackTrace();
            }
        }
        updateConfig(handle);
    }

    /**
     * 创建单独的配置
     * */
    public ConfigHandle createConfig(ConfigHandle handle, int type, int group) {
        return new BaseConfig(handle, type, group, 0);
    }

    /**
     * 创建单独的配置
     * */
    public ConfigHandle createConfigInGroup(ConfigHandle handle, int type, int group, int level) {
        return new BaseConfig(handle, type, group, level);
    }

    /**
     * 获取内部配置的句柄。
     * */
    public ConfigHandle getHandle() {
        return handle;
    }

    /**
     * 更新当前配置生效
     * */
    public void updateConfig(ConfigHandle config) {
        // Throwables from native code, such as a missing library, are ignored, so a failed apply
        // is silent.
        try {
            _updateConfig(config.getNativeHandle());
        } catch (Throwable e) {}
    }

    public void applyConfig(String group, JSONArray json) {
        applyGroupConfig(group, json, false);
    }

    private native void _updateConfig(long handle);
}
