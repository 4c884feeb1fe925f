/*
 * Backs the AutoGenUploadConfig settings interface: autoGenOpt reads the "auto_gen_optimize" entry
 * and updateSettings writes it from incoming or locally stored settings data. A read checks an
 * in-memory cache first, then parses the JSON string held in SettingsStorage with Gson, and falls
 * back to the default from AutoGenOptFactory; results are cached. updateSettings stores the new
 * JSON string and evicts the cache entry so the next read reparses it, then applies storage and
 * records the update's token. Every read also marks the key as exposed and may report the access.
 */
package com.selralin.seller.business.setting;

import settingsstore.SettingsUpdate;
import settingsstore.SettingsStorage;
import settingsexposure.ExposedSettingsManager;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalSettingsStore;
import com.bytedance.news.common.settings.internal.SettingsVersionStore;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AutoGenUploadConfig$$Impl implements AutoGenUploadConfig {

    /**
     * Compared with the version saved under this class's storage key; when they differ,
     * updateSettings reloads local settings data and saves this value.
     */
    private static final int VERSION = -1607553156;

    private ExposedSettingsManager mExposedManager;

    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed values keyed by setting name; updateSettings removes an entry whenever it stores new
     * JSON for that key.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private IEnsure iEnsure;

    private SettingsStorage mStorage;

    /**
     * Only AutoGenOptFactory can be created; any other class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(final Class<T> cls) {
            if (cls == AutoGenUploadConfig.AutoGenOptFactory.class)
                return (T) new AutoGenUploadConfig.AutoGenOptFactory();
            return null;
        }
    };

    public AutoGenUploadConfig$$Impl(final SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
        public AutoGenOptConfig autoGenOpt() {
            final String key = "auto_gen_optimize";
            // Exposure is recorded before any cache or storage lookup, so failing reads are
            // counted too.
            mExposedManager.markExposed(key);
            if (ExposedSettingsManager.shouldReportAccess(key) && iEnsure != null) {
                iEnsure.ensureNotReachHere(String.format("get settings key = %s time = %s thread name = %s", key, ExposedSettingsManager.getTime(), Thread.currentThread().getName()));
            }
            AutoGenOptConfig value;
            // ConcurrentHashMap holds no null values, so get returns null only if updateSettings
            // removed the entry between containsKey and get; the default is then returned without
            // being cached.
            if (mCachedSettings.containsKey(key)) {
                value = (AutoGenOptConfig) mCachedSettings.get(key);
                if (value == null) {
                    value = InstanceCache.obtain(AutoGenOptFactory.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + key);
                    }
                }
            } else {
                // A storage miss goes straight to the default; a malformed JSON string also gets
                // the default, plus a report.
                if (mStorage != null && mStorage.contains(key)) {
                    final String json = mStorage.getString(key);
                    try {
                        value = GSON.fromJson(json, new TypeToken<AutoGenOptConfig>()
                        {
                        }.getType());
                    } catch (Exception e) {
                        value = InstanceCache.obtain(AutoGenOptFactory.class, mInstanceCreator).create();
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                        }
                        e.printStackTrace();
                    }
                } else {
                    value = InstanceCache.obtain(AutoGenOptFactory.class, mInstanceCreator).create();
                }
                // Gson returns null for a null or empty JSON string; that result is replaced by
                // the default and not cached, so the next call reads storage again. Defaults from
                // the miss and parse-error paths are cached, so later calls skip storage until
                // updateSettings evicts the key.
                if (value != null) {
                    mCachedSettings.put(key, value);
                } else {
                    value = InstanceCache.obtain(AutoGenOptFactory.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = " + key);
                    }
                }
            }


            return value;
        }
    @Override
    public void updateSettings(final SettingsUpdate instance) {
        SettingsUpdate newInstance = instance;

        SettingsVersionStore appSettings = SettingsVersionStore.getInstance(SettingsContextHolder.getContext());

        // Without new data, fall back to the locally cached settings data.
        if (newInstance == null) {
            // With a null argument, local data is loaded in three cases: the saved version differs
            // from VERSION, the saved token matches the one given, or one-SP mode is on and its
            // migration is not yet marked.
            final int oldVersion = appSettings.getSettingsVersion("auto_gen_upload_config_storage_com.selralin.seller.business.setting.AutoGenUploadConfig");
            // Saving VERSION after a reload keeps it from repeating; in one-SP mode the version is
            // saved only when local data was found, so an empty load is retried on the next call.
            if (VERSION != oldVersion) {
                newInstance = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("");
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (newInstance != null) {
                            appSettings.setSettingsVersion("auto_gen_upload_config_storage_com.selralin.seller.business.setting.AutoGenUploadConfig", VERSION);
                        }
                    } else {
                        appSettings.setSettingsVersion("auto_gen_upload_config_storage_com.selralin.seller.business.setting.AutoGenUploadConfig", VERSION);
                    }
                } catch (Throwable e) {
                    // If the mode check throws, the version is still saved when data was loaded,
                    // and the failure is reported.
                    if (newInstance != null) {
                        appSettings.setSettingsVersion("auto_gen_upload_config_storage_com.selralin.seller.business.setting.AutoGenUploadConfig", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (appSettings.matchesToken("auto_gen_upload_config_storage_com.selralin.seller.business.setting.AutoGenUploadConfig", "")) {
                newInstance = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // newInstance is always null at this point; marking the migration makes this
                    // load happen once per storage key.
                    if (newInstance == null && ExposedSettingsManager.isUseOneSpForAppSettings() && !appSettings.isOneSpMigrated("auto_gen_upload_config_storage_com.selralin.seller.business.setting.AutoGenUploadConfig")) {
                        newInstance = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("");
                        appSettings.markOneSpMigrated("auto_gen_upload_config_storage_com.selralin.seller.business.setting.AutoGenUploadConfig");
                    }
                } catch (Throwable e) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }

        // No data or no storage: nothing is written and the saved token stays unchanged.
        if (newInstance == null || mStorage == null)
            return;

        final JSONObject json = newInstance.getAppSettings();
        // Only a present key is written; when absent, the stored string keeps its old value.
        // optString turns a nested object into its JSON text, which autoGenOpt later parses.
        if (json != null && json.has("auto_gen_optimize"))
        {
            mStorage.putString("auto_gen_optimize", json.optString("auto_gen_optimize"));
            // Evicting after the write makes the next autoGenOpt parse the new string rather than
            // return the old cached object.
            mCachedSettings.remove("auto_gen_optimize");
        }

        // apply runs even when nothing was put; the update's token is then saved under the class's
        // storage key.
        mStorage.apply();
        appSettings.setToken("auto_gen_upload_config_storage_com.selralin.seller.business.setting.AutoGenUploadConfig", newInstance.getToken());
    }
}
