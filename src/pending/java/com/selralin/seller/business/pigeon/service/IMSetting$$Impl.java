/*
 * Supplies the IMConfig stored under the key "tts_im_config" by parsing stored JSON with Gson and
 * caching the result in mCachedSettings. getIMConfig reports the key to mExposedManager, then
 * returns the cached value or parses mStorage's string. When parsing throws or gives null, it
 * falls back to the value from IMConfigDefaultProvider, and IEnsure records these cases when it is
 * present. updateSettings writes a new JSON string into mStorage and drops the cached entry, so
 * the next getIMConfig parses it again.
 */
package com.selralin.seller.business.pigeon.service;

import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IMSetting$$Impl implements IMSetting {
    /**
     * Compared with the value localSettings.c(samplerKey) returns; a mismatch makes updateSettings
     * load settings itself and store this number.
     */
    private static final int VERSION = 1971080049;
    private static final Gson GSON = new Gson();

    private IEnsure iEnsure;
    private com.bytedance.news.common.settings.api.i_2 mStorage;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private com.bytedance.news.common.settings.api.b.a_2 mExposedManager;
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * ConcurrentHashMap rejects null values, so only non-null IMConfig objects are ever put here.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Builds only IMConfigDefaultProvider; any other class yields null.
     */
    private final com.bytedance.news.common.settings.internal.e_2 mInstanceCreator = new com.bytedance.news.common.settings.internal.e_2(){
        @Override
        public <T> T a(Class<T> clz) {
            if (clz == IMConfigDefaultProvider.class) {
                return (T) new IMConfigDefaultProvider();
            }
            return null;
        }
    };

    /**
     * storage may be null; both methods check mStorage before using it.
     */
    public IMSetting$$Impl(com.bytedance.news.common.settings.api.i_2 storage) {
        mStorage = storage;
        mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.internal.b_2.b());
        iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public IMConfig getIMConfig() {
        String key = "tts_im_config";
        mExposedManager.a(key);
        // When a_2.c(key) is true, the read is reported with the thread name, but a value is still
        // returned.
        if (com.bytedance.news.common.settings.api.b.a_2.c(key)) {
            com.bytedance.services.apm.api.IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
            iEnsure.ensureNotReachHere("get settings key = " + key + " time = " 
                                                    + com.bytedance.news.common.settings.api.b.a_2.c() + " thread name = " + Thread.currentThread().getName());
            }
        }
        IMConfig value = null;
        // updateSettings can remove the key between containsKey and get, so get may still return
        // null here.
        if (mCachedSettings.containsKey(key)) {
            value = (IMConfig) mCachedSettings.get(key);
            if (value == null) {
                value = com.bytedance.news.common.settings.internal.d_2.a(IMConfigDefaultProvider.class, mInstanceCreator).a();
                com.bytedance.services.apm.api.IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere("value == null " + key);
                }
            }
        } else {
            if (mStorage != null && mStorage.c(key)) {
                String jsonValue = mStorage.a(key);
                // The TypeToken subclass captures IMConfig as the Gson target type.
                Type targetType = new com.google.gson.reflect.TypeToken<IMConfig>(){}.getType();
                try {
                    // Gson returns null for null or empty JSON, which reaches the fallback at the
                    // null check below.
                    value = GSON.fromJson(jsonValue, targetType);
                } catch (Exception e) {
                    // Malformed JSON gives the default, and that default is then cached.
                    value = com.bytedance.news.common.settings.internal.d_2.a(IMConfigDefaultProvider.class, mInstanceCreator).a();
                    com.bytedance.services.apm.api.IEnsure iEnsure3 = this.iEnsure;
                    if (iEnsure3 != null) {
                        iEnsure3.ensureNotReachHere(e, "gson from json error" + jsonValue);
                    }
                    e.printStackTrace();
                } 
            } else {
                value = com.bytedance.news.common.settings.internal.d_2.a(IMConfigDefaultProvider.class, mInstanceCreator).a();
            }
            // Defaults from missing storage are cached too, so storage is not rechecked until
            // updateSettings removes the entry.
            if (value != null) {
                mCachedSettings.put(key, value);
            } else {
                // This fallback is not cached, so the next call tries parsing again.
                value = com.bytedance.news.common.settings.internal.d_2.a(IMConfigDefaultProvider.class, mInstanceCreator).a();
                com.bytedance.services.apm.api.IEnsure iEnsure4 = this.iEnsure;
                if (iEnsure4 != null) {
                    iEnsure4.ensureNotReachHere("value == null key = " + key);
                }
            }
        }
        return value;
    }

    @Override
    public void updateSettings(com.bytedance.news.common.settings.api.e_2 settings) {
        com.bytedance.news.common.settings.internal.i_2 localSettings = com.bytedance.news.common.settings.internal.i_2.a(com.bytedance.news.common.settings.internal.b_2.b());
        String samplerKey = "tts_im_emoticons_com.selralin.seller.business.pigeon.service.IMSetting";
        // With no settings passed in, one of three branches decides whether to load them from g_2.
        if (settings == null) {
            // Loads when the stored value differs from VERSION, and records VERSION unless a_2.b()
            // is true and nothing loaded.
            if (VERSION != localSettings.c(samplerKey)) {
                com.bytedance.news.common.settings.api.e_2 loadedSettings = com.bytedance.news.common.settings.internal.g_2.a(com.bytedance.news.common.settings.internal.b_2.b()).a("");
                try {
                    if (com.bytedance.news.common.settings.api.b.a_2.b()) {
                        if (loadedSettings != null) {
                            localSettings.a(samplerKey, VERSION);
                        }
                    } else {
                        localSettings.a(samplerKey, VERSION);
                    }
                } catch (Throwable throwable) {
                    // On failure, VERSION is recorded only if loading produced settings.
                    if (loadedSettings != null) {
                        localSettings.a(samplerKey, VERSION);
                    }
                    com.bytedance.services.apm.api.IEnsure iEnsure5 = this.iEnsure;
                    if (iEnsure5 != null) {
                        iEnsure5.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                    } 
                } 
                settings = loadedSettings;
            } else if (localSettings.c(samplerKey, "")) {
                settings = com.bytedance.news.common.settings.internal.g_2.a(com.bytedance.news.common.settings.internal.b_2.b()).a("");
            } else if (settings == null) {
                try {
                    if (com.bytedance.news.common.settings.api.b.a_2.b() && !localSettings.e(samplerKey)) {
                        settings = com.bytedance.news.common.settings.internal.g_2.a(com.bytedance.news.common.settings.internal.b_2.b()).a("");
                        localSettings.d(samplerKey);
                    }
                } catch (Throwable throwable) {
                    com.bytedance.services.apm.api.IEnsure iEnsure6 = this.iEnsure;
                    if (iEnsure6 != null) {
                        iEnsure6.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        if (settings == null || mStorage == null) {
            return;
        }
        JSONObject jsonObject = settings.a();
        // Only a payload containing the key replaces stored JSON; removing the cache entry forces
        // the next read to reparse.
        if (jsonObject != null && jsonObject.has("tts_im_config")) {
            mStorage.a("tts_im_config", jsonObject.optString("tts_im_config"));
            mCachedSettings.remove("tts_im_config");
        }
        // Runs even when the key was absent, before settings.c() is stored under samplerKey.
        mStorage.a();
        localSettings.b(samplerKey, settings.c());
    }
}
