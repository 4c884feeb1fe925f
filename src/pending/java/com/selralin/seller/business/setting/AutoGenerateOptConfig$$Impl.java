/*
 * Serves the autogen_experience_opt setting and refreshes it from settings updates. autoGenOpt
 * reads through mCachedSettings. On a miss it parses the JSON string held in mStorage with Gson.
 * It falls back to the SettingsFactory default when the key is absent or parsing fails.
 * updateSettings takes an update, or local data loaded when it is passed null. It writes the key's
 * raw JSON into mStorage and evicts the cached object so the next read parses it again. The
 * version, one-time mark and token all live in SettingsVersionStore under one fixed storage key.
 */
package com.selralin.seller.business.setting;

import settingsexposure.ExposedSettingsManager;
import settingsstore.SettingsStorage;
import settingsstore.SettingsUpdate;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalSettingsStore;
import com.bytedance.news.common.settings.internal.SettingsVersionStore;

import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AutoGenerateOptConfig$$Impl implements AutoGenerateOptConfig {

    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed setting objects keyed by setting name. autoGenOpt fills it and updateSettings removes
     * the entry, so an object is reused until an update carries the key.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private IEnsure iEnsure;
    /**
     * updateSettings compares this with the version stored under the storage key. A mismatch
     * triggers a reload from LocalSettingsStore and records this value.
     */
    private static final int VERSION = 263075612;
    private ExposedSettingsManager mExposedManager;
    private SettingsStorage mStorage;

    /**
     * Lets InstanceCache build SettingsFactory on demand. Any other class yields null, so only
     * SettingsFactory may be requested.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clazz) {
            if (clazz == SettingsFactory.class) {
                return (T) new AutoGenerateOptConfig.SettingsFactory();
            }
            return null;
        }
    };

    /**
     * mStorage may be null; both methods check it and then skip storage reads and writes.
     */
    public AutoGenerateOptConfig$$Impl(SettingsStorage mStorage) {
        this.mStorage = mStorage;
        this.mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public AutoGenOptSettings autoGenOpt() {
        // Runs on every call, before any lookup. The access is reported through iEnsure only when
        // ExposedSettingsManager asks for it.
        mExposedManager.markExposed("autogen_experience_opt");
        if (ExposedSettingsManager.shouldReportAccess("autogen_experience_opt")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = autogen_experience_opt time = " + ExposedSettingsManager.getCurrentTimeStamp() + " thread name = " + Thread.currentThread().getName());
            }
        }
        AutoGenOptSettings value = null;
        // A ConcurrentHashMap cannot hold null values. A null from get therefore means
        // updateSettings removed the key between these two calls, and the default is returned.
        if (mCachedSettings.containsKey("autogen_experience_opt")) {
            value = (AutoGenOptSettings) mCachedSettings.get("autogen_experience_opt");
            if (value == null) {
                value = InstanceCache.get(SettingsFactory.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null autogen_experience_opt");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("autogen_experience_opt")) {
                String json = mStorage.getString("autogen_experience_opt");
                try {
                    // The anonymous TypeToken gives Gson the full type. Gson can return null
                    // instead of throwing, for example for the JSON text null, which the null
                    // branch below handles.
                    value = GSON.fromJson(json, new com.google.gson.reflect.TypeToken<AutoGenOptSettings>() {
                    }.getType());
                } catch (Exception e2) {
                    // On a parse error the default is used. It is cached below like a parsed
                    // value, so later calls skip reparsing the bad JSON until updateSettings
                    // evicts it.
                    value = InstanceCache.get(SettingsFactory.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e2, "gson from json error" + json);
                    }
                    e2.printStackTrace();
                }
            } else {
                value = InstanceCache.get(SettingsFactory.class, mInstanceCreator).create();
            }
            if (value != null) {
                mCachedSettings.put("autogen_experience_opt", value);
            } else {
                // Reached only when Gson returned null. This default is not cached, so the next
                // call reads storage again.
                value = InstanceCache.get(SettingsFactory.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = autogen_experience_opt");
                }
            }
        }
        return value;
    }

    @Override
    public void updateSettings(SettingsUpdate settingsData) {
        SettingsVersionStore local = SettingsVersionStore.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // Version mismatch: reload local settings, then record VERSION. In one-SP mode the
            // version is recorded only if the load produced data, so an empty load is retried on
            // the next call.
            if (VERSION != local.getVersion("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig")) {
                String str = "";
                settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load(str);
                try {
                    if (!ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        local.setVersion("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", VERSION);
                    } else if (settingsData != null) {
                        local.setVersion("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", VERSION);
                    }
                } catch (Throwable t) {
                    // If the mode check throws, the version is still recorded when data was
                    // loaded, and the error is reported.
                    if(settingsData!=null){
                        local.setVersion("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // Same version: reload only when needsUpdate reports it for this storage key.
                if (local.needsUpdate("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", "")) {
                    String str = "";
                    settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load(str);
                } else {
                    // Load the local settings once if that has not been done yet
                    try {
                        if (settingsData == null) {
                            if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                                // In one-SP mode, load at most once per mark. The mark is set
                                // after the load, so later null calls skip this branch.
                                if (!local.isMarked("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig")) {
                                    String str = "";
                                    settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load(str);
                                    local.mark("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig");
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
        // Without data or storage nothing is written and the stored token stays unchanged.
        if (settingsData != null && mStorage != null) {
            JSONObject object = settingsData.getJson();
            if(object != null){
                // Only a present key overwrites storage. optString stores non-string values in
                // their string form.
                if (object.has("autogen_experience_opt")) {
                    mStorage.putString("autogen_experience_opt", object.optString("autogen_experience_opt"));
                    mCachedSettings.remove("autogen_experience_opt");
                }
            }
            // Commits the writes before the token from settingsData.getToken() is stored, so the token
            // never gets ahead of the stored data.
            mStorage.apply();
            local.setToken("autogen_experience_opt_storage_com.selralin.seller.business.setting.AutoGenerateOptConfig", settingsData.getToken());
        }
    }
}
