package com.selralin.seller.business.setting;

import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.b_2;
import com.bytedance.news.common.settings.internal.d_2;
import com.bytedance.news.common.settings.internal.e_2;
import com.bytedance.news.common.settings.internal.g_2;
import com.bytedance.news.common.settings.internal.i_2;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AutoGenerateOptConfig$$Impl implements AutoGenerateOptConfig {

    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private IEnsure iEnsure;
    private static final int VERSION = 263075612;
    private com.bytedance.news.common.settings.api.b.a_2 mExposedManager;
    private com.bytedance.news.common.settings.api.i_2 mStorage;

    private final e_2 mInstanceCreator = new e_2() {
        @Override
        public <T> T a(Class<T> clazz) {
            if (clazz == SettingsFactory.class) {
                return (T) new AutoGenerateOptConfig.SettingsFactory();
            }
            return null;
        }
    };

    public AutoGenerateOptConfig$$Impl(com.bytedance.news.common.settings.api.i_2 mStorage) {
        this.mStorage = mStorage;
        this.mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(b_2.b());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public AutoGenOptSettings autoGenOpt() {
        // Records each read of the key before any value is resolved.
        mExposedManager.a("autogen_experience_opt");
        // Flags reads that happen at a time when settings should not be read yet, with the time
        // and thread name.
        if (com.bytedance.news.common.settings.api.b.a_2.f("autogen_experience_opt")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = autogen_experience_opt time = " + com.bytedance.news.common.settings.api.b.a_2.c() + " thread name = " + Thread.currentThread().getName());
            }
        }
        AutoGenOptSettings value = null;
        // The cache is checked by key, so a stored null still counts as present; that case falls
        // back to the default and is reported.
        if (mCachedSettings.containsKey("autogen_experience_opt")) {
            value = (AutoGenOptSettings) mCachedSettings.get("autogen_experience_opt");
            if (value == null) {
                value = d_2.a(SettingsFactory.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null autogen_experience_opt");
                }
            }
        } else {
            if (mStorage != null && mStorage.d("autogen_experience_opt")) {
                String json = mStorage.a("autogen_experience_opt");
                try {
                    // A parse failure, such as malformed JSON, falls back to the default and
                    // reports the raw JSON.
                    value = GSON.a(json, new com.google.gson.b.a_2<AutoGenOptSettings>() {
                    }.b());
                } catch (Exception e2) {
                    value = d_2.a(SettingsFactory.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e2, "gson from json error" + json);
                    }
                    e2.printStackTrace();
                }
            } else {
                value = d_2.a(SettingsFactory.class, mInstanceCreator).create();
            }
            // Only non-null values are cached, so a missing value is looked up again on the next
            // call.
            if (value != null) {
                mCachedSettings.put("autogen_experience_opt", value);
            } else {
                // A null parse result, for example from empty JSON, is replaced with the default
                // and reported.
                value = d_2.a(SettingsFactory.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = autogen_experience_opt");
                }
            }
        }
        return value;
    }

    @Override
    public void updateSettings(com.bytedance.news.common.settings.api.e_2 settingsData) {
        i_2 local = i_2.a(b_2.b());
        if (settingsData == null) {
            // A stored version different from VERSION means this interface changed since the last
            // load, so local settings are reloaded and the new VERSION recorded.
            if (VERSION != local.c("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig")) {
                String str = "";
                settingsData = g_2.a(b_2.b()).a(str);
                try {
                    // Where the shared store is off, VERSION is recorded even when loading
                    // returned null; where it is on, only after a successful load.
                    if (!com.bytedance.news.common.settings.api.b.a_2.b()) {
                        local.a("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", VERSION);
                    } else if (settingsData != null) {
                        local.a("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", VERSION);
                    }
                } catch (Throwable t) {
                    // Even after a failure here, VERSION is recorded as long as data was loaded,
                    // so the reload is not repeated.
                    if(settingsData!=null){
                        local.a("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // When VERSION matches, this check on the local store decides whether to reload at
                // once.
                if (local.c("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", "")) {
                    String str = "";
                    settingsData = g_2.a(b_2.b()).a(str);
                } else {
                    // Load the local settings once if that has not been done yet
                    try {
                        if (settingsData == null) {
                            if (com.bytedance.news.common.settings.api.b.a_2.b()) {
                                // With the shared store on, local settings are read only once; the
                                // mark set next prevents later reloads.
                                if (!local.e("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig")) {
                                    String str = "";
                                    settingsData = g_2.a(b_2.b()).a(str);
                                    local.d("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig");
                                }
                            }
                        }
                    } catch (Throwable t) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
        }
        // Persists fresh data; without storage nothing is written and the cached value stays as it
        // was.
        if (settingsData != null && mStorage != null) {
            JSONObject object = settingsData.a();
            if(object != null){
                if (object.has("autogen_experience_opt")) {
                    mStorage.a("autogen_experience_opt", object.optString("autogen_experience_opt"));
                    // Dropping the cache entry makes the next autoGenOpt() parse the newly stored
                    // JSON instead of returning the old object.
                    mCachedSettings.remove("autogen_experience_opt");
                }
            }
            // Commits the writes before the token from settingsData.c() is stored, so the token
            // never gets ahead of the stored data.
            mStorage.a();
            local.b("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", settingsData.c());
        }
    }
}
