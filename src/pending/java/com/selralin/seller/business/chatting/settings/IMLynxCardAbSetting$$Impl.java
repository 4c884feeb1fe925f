/*
 * Serves the IM hybrid-card A/B config from a settings storage and keeps it in step with settings
 * updates. getIMLynxCardAbConfig looks in a per-instance object cache first. On a miss it parses
 * the stored JSON string with Gson, and when that produces nothing usable it falls back to
 * IMLynxCardAbDefaultConfig. updateSettings writes the raw string for the key into storage and
 * drops the cached object so the next read re-parses. Without an update argument, it consults the
 * version store to decide whether the locally saved update should be replayed first.
 */
package com.selralin.seller.business.chatting.settings;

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
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IMLynxCardAbSetting$$Impl implements IMLynxCardAbSetting {
    private ExposedSettingsManager mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext());
    private SettingsStorage mStorage;

    private static final Gson GSON = new Gson();
    private static final int VERSION = 2067064645;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Cache of parsed config objects. An entry lives until updateSettings stores a new string for
     * the key.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * InstanceCache calls this to build the default holder; only IMLynxCardAbDefaultConfig is
     * supported, and any other class gives null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == IMLynxCardAbDefaultConfig.class) {
                return (T) new IMLynxCardAbDefaultConfig();
            }
            return null;
        }
    };
    private IEnsure iEnsure = IEnsureWrapper.getInstance();

    public IMLynxCardAbSetting$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public IMLynxCardAbConfig getIMLynxCardAbConfig() {
        // Marked as exposed on every call, cached or not.
        this.mExposedManager.markExposed("tts_im_hybrid_card_ab_config");
        if (ExposedSettingsManager.shouldReportAccess("tts_im_hybrid_card_ab_config")) {
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                // Sent only when access reporting is switched on for this key; includes a
                // timestamp and thread name.
                iEnsure.ensureNotReachHere("get settings key = tts_im_hybrid_card_ab_config time = " + ExposedSettingsManager.getCurrentTimeStamp() + " thread name = " + Thread.currentThread().getName());
            }
        }
        IMLynxCardAbConfig value = null;
        if (this.mCachedSettings.containsKey("tts_im_hybrid_card_ab_config")) {
            // get can return null if updateSettings evicts the key right after containsKey. In
            // that case a default is returned and not cached.
            value = (IMLynxCardAbConfig) this.mCachedSettings.get("tts_im_hybrid_card_ab_config");
            if (value == null) {
                value = InstanceCache.get(IMLynxCardAbDefaultConfig.class, this.mInstanceCreator).create();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere("value == null tts_im_hybrid_card_ab_config");
                }
            }
        } else {
            // Missing storage behaves like an absent key.
            if (this.mStorage != null && this.mStorage.contains("tts_im_hybrid_card_ab_config")) {
                String stringValue = this.mStorage.getString("tts_im_hybrid_card_ab_config");
                try {
                    // An empty stored string makes Gson return null; the uncached-default branch
                    // below then handles it.
                    value = (IMLynxCardAbConfig) GSON.fromJson(stringValue, new TypeToken<IMLynxCardAbConfig>(){}.getType());
                } catch (Exception e) {
                    // A parse exception yields a default that is cached below, so the same bad
                    // string is not parsed again on later reads.
                    IMLynxCardAbConfig value2 = InstanceCache.get(IMLynxCardAbDefaultConfig.class, this.mInstanceCreator).create();
                    IEnsure iEnsure3 = this.iEnsure;
                    if (iEnsure3 != null) {
                        iEnsure3.ensureNotReachHere(e, "gson from json error" + stringValue);
                    }
                    e.printStackTrace();
                    value = value2;
                }
            } else {
                // Absent key: the default gets cached.
                value = InstanceCache.get(IMLynxCardAbDefaultConfig.class, this.mInstanceCreator).create();
            }
            if (value != null) {
                this.mCachedSettings.put("tts_im_hybrid_card_ab_config", value);
            } else {
                // Null is never cached, so the next read tries storage again.
                value = InstanceCache.get(IMLynxCardAbDefaultConfig.class, this.mInstanceCreator).create();
                IEnsure iEnsure4 = this.iEnsure;
                if (iEnsure4 != null) {
                    iEnsure4.ensureNotReachHere("value == null key = tts_im_hybrid_card_ab_config");
                }
            }
        }
        return value;
    }

    @Override
    public void updateSettings(SettingsUpdate response) {
        SettingsVersionStore versionStore = SettingsVersionStore.getInstance(SettingsContextHolder.getContext());
        // Only a null argument triggers the version checks; a supplied response goes straight to
        // the write below.
        if (response == null) {
            // A version mismatch forces a reload of the local update, after which the current
            // version is saved.
            if (2067064645 != versionStore.getVersion("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting")) {
                response = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("");
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        // With one-SP settings, the version is saved only when the load returned
                        // data, leaving an empty load to be retried. Otherwise it is saved anyway.
                        if (response != null) {
                            versionStore.setVersion("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", 2067064645);
                        }
                    } else {
                        versionStore.setVersion("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", 2067064645);
                    }
                } catch (Throwable th) {
                    // A throw from the mode check still saves the version if an update was loaded,
                    // and is then reported.
                    if (response != null) {
                        versionStore.setVersion("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", 2067064645);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (versionStore.needsUpdate("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", "")) {
                response = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("");
            } else {
                try {
                    // One-SP mode replays the local update once; the mark stops later null calls
                    // from repeating it.
                    if (response == null && ExposedSettingsManager.isUseOneSpForAppSettings() && !versionStore.isMarked("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting")) {
                        response = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("");
                        versionStore.mark("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting");
                    }
                } catch (Throwable th2) {
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // Storage is touched only when there is both an update and a storage. Apply and the token
        // write run even if the key is absent from the update.
        if (response != null && this.mStorage != null) {
            JSONObject expsData = response.getJson();
            if (expsData != null && expsData.has("tts_im_hybrid_card_ab_config")) {
                // Non-string JSON values come back in their text form, which is what the getter
                // later feeds to Gson.
                String stringValue = expsData.optString("tts_im_hybrid_card_ab_config");
                this.mStorage.putString("tts_im_hybrid_card_ab_config", stringValue);
                // Evicting after the write makes the next read pick up the freshly stored string.
                this.mCachedSettings.remove("tts_im_hybrid_card_ab_config");
            }
            this.mStorage.apply();
            // Stores the update's token for this settings class after the apply.
            versionStore.setToken("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", response.getToken());
        }
    }
}
