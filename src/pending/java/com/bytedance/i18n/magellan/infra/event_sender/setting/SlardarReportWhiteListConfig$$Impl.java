/*
 * Implements the settings accessor for the tts_slardar_report_whitelist key, whose value is a map
 * from strings to WhiteListRule. getSlardarReportWhiteListConfig marks the key exposed, then
 * answers from an in-memory cache. Failing that, it parses the JSON string kept in SettingsStorage
 * with Gson, or else falls back to a default built through InstanceCache and the local
 * InstanceCreator. updateSettings copies the key's raw JSON from a SettingsUpdate into storage and
 * drops the cached entry, so the next read parses it again. When no update is passed, the version
 * store and migration state decide whether the locally saved settings are loaded instead.
 */
package com.bytedance.i18n.magellan.infra.event_sender.setting;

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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SlardarReportWhiteListConfig$$Impl implements SlardarReportWhiteListConfig {

    /**
     * Stored per key in SettingsVersionStore; when it differs from the stored value, updateSettings
     * reloads local settings and rewrites it.
     */
    private static final int VERSION = 1022833276;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed value per key. ConcurrentHashMap holds no null values, so an entry is either a real
     * value or absent.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Builds the default value. Only SlardarReportWhiteListSetting is recognised; any other type
     * yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @SuppressWarnings("unchecked")
        @Override
        public <T> T create(Class<T> type) {
            if (type == SlardarReportWhiteListSetting.class) {
                return (T) new SlardarReportWhiteListSetting();
            }
            return null;
        }
    };
    private SettingsStorage mStorage;
    private ExposedSettingsManager mExposedManager;


    /**
     * Reporter for unexpected states; every use checks it for null first.
     */
    private IEnsure iEnsure;

    /**
     * With a null storage, reads always fall back to the default and updates write nothing.
     */
    public SlardarReportWhiteListConfig$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext());
        iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public Map<String, WhiteListRule> getSlardarReportWhiteListConfig() {
        // The read is recorded before any lookup, so cached reads count as exposures too.
        mExposedManager.markExposed("tts_slardar_report_whitelist");

        Map<String, WhiteListRule> value = null;

        // Reports who read the key, when and on which thread, only when ExposedSettingsManager asks for
        // access reporting.
        if (ExposedSettingsManager.shouldReportAccess("tts_slardar_report_whitelist")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = tts_slardar_report_whitelist time = "
                                        + ExposedSettingsManager.getAccessTime() + " thread name = "
                                        + Thread.currentThread().getName());
            }
        }
        // Cache hit: the value from an earlier read is returned without touching storage.
        if (mCachedSettings.containsKey("tts_slardar_report_whitelist")) {
            value = (Map<String, WhiteListRule>) mCachedSettings.get("tts_slardar_report_whitelist");

            // containsKey and get are two separate steps, so a concurrent updateSettings can
            // remove the entry between them. get then returns null, and the default is returned
            // and reported without being cached.
            if (value == null) {
                value = (Map<String, WhiteListRule>) (InstanceCache.obtain(SlardarReportWhiteListSetting.class,
                                                                    mInstanceCreator)
                                                        .create());
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tts_slardar_report_whitelist");
                }
            }

            return value;
        }
        // The TypeToken carries the generic Map<String, WhiteListRule> type to Gson, which a plain
        // Class could not express.
        if (mStorage != null && mStorage.contains("tts_slardar_report_whitelist")) {
            String jsonString = mStorage.getString("tts_slardar_report_whitelist");
            try {
                value = GSON.fromJson(jsonString,
                                    new TypeToken<Map<String, WhiteListRule>>() {}.getType());
            } catch (Exception e) {
                // Malformed JSON falls back to the default, and the offending string is included
                // in the report.
                value = (Map<String, WhiteListRule>) (InstanceCache.obtain(SlardarReportWhiteListSetting.class,
                                                                    mInstanceCreator)
                                                          .create());
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(e, "gson from json error" + jsonString);
                }
                e.printStackTrace();
            }
        } else {
            value = (Map<String, WhiteListRule>) (InstanceCache.obtain(SlardarReportWhiteListSetting.class,
                                                                  mInstanceCreator)
                                                        .create());
        }

        // Any non-null result is cached, including a default from the branches above. A null
        // result, which Gson can return for example for a null stored string, gets a fresh default
        // that is not cached, so the next read tries storage again.
        if (value != null) {
            mCachedSettings.put("tts_slardar_report_whitelist", value);
        } else {
            value = (Map<String, WhiteListRule>) (InstanceCache.obtain(SlardarReportWhiteListSetting.class,
                                                                  mInstanceCreator)
                                                        .create());
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null key = tts_slardar_report_whitelist");
            }
        }
        return value;
    }


    /**
     * Called with an update to store it, or with null to decide whether locally saved settings
     * should be loaded. Storage is written only when settings end up non-null.
     */
    @Override
    public void updateSettings(SettingsUpdate settings) {


        SettingsVersionStore spForAppSettings =
                SettingsVersionStore.getInstance(SettingsContextHolder.getContext());
        if (settings == null) {
            // The recorded version for this key differs from VERSION, so the locally saved
            // settings are reloaded.
            if (VERSION != spForAppSettings.getVersion(
                    "tts_slardar_report_whitelist_com.bytedance.i18n.magellan.infra.event_sender.setting.SlardarReportWhiteListConfig")) {
                settings = LocalSettingsStore
                        .getInstance(SettingsContextHolder.getContext())
                        .load("");
                try {
                    //settings为null版本变化了
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (settings != null) {
                            spForAppSettings.putVersion(
                                    "tts_slardar_report_whitelist_com.bytedance.i18n.magellan.infra.event_sender.setting.SlardarReportWhiteListConfig",
                                    VERSION);
                        }
                    } else {
                        spForAppSettings.putVersion(
                                "tts_slardar_report_whitelist_com.bytedance.i18n.magellan.infra.event_sender.setting.SlardarReportWhiteListConfig",
                                VERSION);
                    }
                } catch (Throwable t) {
                    // If the mode check throws, the version is still recorded when settings were
                    // loaded, and the error is reported.
                    if (settings != null) {
                        spForAppSettings.putVersion(
                                "tts_slardar_report_whitelist_com.bytedance.i18n.magellan.infra.event_sender.setting.SlardarReportWhiteListConfig",
                                VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (spForAppSettings.needsUpdate(
                    "tts_slardar_report_whitelist_com.bytedance.i18n.magellan.infra.event_sender.setting.SlardarReportWhiteListConfig",
                    "")) {
                // Same version, but the version store reports a pending update, so local settings
                // are reloaded without recording a version.
                settings = LocalSettingsStore
                        .getInstance(SettingsContextHolder.getContext())
                        .load("");
            } else {
                try {
                    //settings为null版本没有变化
                    if (settings == null && ExposedSettingsManager.isUseOneSpForAppSettings()
                            && !spForAppSettings.isOneSpMigrated(
                                    "tts_slardar_report_whitelist_com.bytedance.i18n.magellan.infra.event_sender.setting.SlardarReportWhiteListConfig")) {
                        settings = LocalSettingsStore
                                .getInstance(SettingsContextHolder.getContext())
                                .load("");
                        spForAppSettings.markOneSpMigrated(
                                "tts_slardar_report_whitelist_com.bytedance.i18n.magellan.infra.event_sender.setting.SlardarReportWhiteListConfig");
                    }
                } catch (Throwable t) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }

        // The value is stored as its raw JSON string and parsed only on the next read. Removing
        // the cache entry is what forces that reparse.
        if (settings != null && mStorage != null) {
            JSONObject obj = settings.getAppSettings();


            if (obj != null && obj.has("tts_slardar_report_whitelist")) {
                mStorage.putString("tts_slardar_report_whitelist", obj.optString("tts_slardar_report_whitelist"));
                mCachedSettings.remove("tts_slardar_report_whitelist");
            }
            // The storage is applied and the update's token recorded even when the update does not
            // contain this key.
            mStorage.apply();
            spForAppSettings
                    .putToken("tts_slardar_report_whitelist_com.bytedance.i18n.magellan.infra.event_sender.setting.SlardarReportWhiteListConfig", settings.getToken());
        }
    }
}
