/*
 * Reads the emoticon group list stored under the tts_im_emoticons key and refreshes that stored
 * JSON from settings updates. getEmoticonsConfig checks an in-memory cache first, then parses
 * stored JSON with Gson, and falls back to the list from EmoticonsConfigDefault when nothing is
 * stored or parsing fails. updateSettings writes new JSON into mStorage and evicts the cache
 * entry, so the next read parses it again. With no update passed in, the version store decides
 * whether to pull local settings data instead.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import settingsstore.SettingsUpdate;
import settingsstore.SettingsStorage;
import settingsexposure.ExposedSettingsManager;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.LocalSettingsStore;
import com.bytedance.news.common.settings.internal.SettingsVersionStore;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class EmoticonsSetting$$Impl implements EmoticonsSetting {
    private static final int VERSION = -1864390626;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed lists by key, filled by getEmoticonsConfig and cleared for the key by updateSettings
     * when new JSON arrives.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Builds only EmoticonsConfigDefault and returns null for any other class; handed to
     * InstanceCache.obtain to get the object whose create() gives the fallback list.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == EmoticonsConfigDefault.class) {
                return (T) new EmoticonsConfigDefault();
            }
            return null;
        }
    };
    private SettingsStorage mStorage;
    private ExposedSettingsManager mExposedManager;
    private IEnsure iEnsure;

    public EmoticonsSetting$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public List<EmoticonsGroupV2> getEmoticonsConfig() {
        // Every read is marked exposed; under access monitoring a report with the monitor time and
        // thread name is raised, but the read still goes on.
        this.mExposedManager.markExposed("tts_im_emoticons");
        if (ExposedSettingsManager.isAccessMonitored("tts_im_emoticons")) {
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = tts_im_emoticons time = " + ExposedSettingsManager.getMonitorTime() + " thread name = " + Thread.currentThread().getName());
            }
        }
        List list;
        // ConcurrentHashMap holds no null values, so a null after containsKey means the entry was
        // removed in between, for example by updateSettings; the default is then returned without
        // being cached.
        if (this.mCachedSettings.containsKey("tts_im_emoticons")) {
            list = (List) this.mCachedSettings.get("tts_im_emoticons");
            if (list == null) {
                list = InstanceCache.obtain(EmoticonsConfigDefault.class, this.mInstanceCreator).create();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tts_im_emoticons");
                }
            }
        } else {
            SettingsStorage storage = this.mStorage;
            if (storage != null && storage.contains("tts_im_emoticons")) {
                String json = this.mStorage.getString("tts_im_emoticons");
                try {
                    // The TypeToken subclass keeps the generic type so Gson builds
                    // EmoticonsGroupV2 elements. Stored text of null parses to null without
                    // throwing and reaches the null branch below.
                    list = (List) GSON.fromJson(json, new TypeToken<List<EmoticonsGroupV2>>() {
                    }.getType());
                } catch (Exception e) {
                    // The default is cached after a parse failure, so the bad JSON is not parsed
                    // again until an update evicts the entry.
                    list = InstanceCache.obtain(EmoticonsConfigDefault.class, this.mInstanceCreator).create();
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                list = InstanceCache.obtain(EmoticonsConfigDefault.class, this.mInstanceCreator).create();
            }
            // Only non-null results are cached; a null parse result is swapped for the default and
            // reported on every call.
            if (list != null) {
                this.mCachedSettings.put("tts_im_emoticons", list);
            } else {
                list = InstanceCache.obtain(EmoticonsConfigDefault.class, this.mInstanceCreator).create();
                IEnsure iEnsure = this.iEnsure;
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = tts_im_emoticons");
                }
            }
        }
        return list;
    }

    @Override
    public void updateSettings(SettingsUpdate settingsData) {
        SettingsVersionStore versionStore = SettingsVersionStore.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // A stored version different from VERSION loads local settings data and marks the
            // version current: when isUseOneSpForAppSettingsStatic is true only if data was found,
            // otherwise always; if that check throws, only if data was found.
            if (VERSION != versionStore.getVersion("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonsSetting")) {
                settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsData != null) {
                            versionStore.setVersion("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonsSetting", VERSION);
                        }
                    } else {
                        versionStore.setVersion("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonsSetting", VERSION);
                    }
                } catch (Throwable th) {
                    if (settingsData != null) {
                        versionStore.setVersion("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonsSetting", VERSION);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (versionStore.shouldUpdate("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonsSetting", "")) {
                settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // Otherwise, when isUseOneSpForAppSettingsStatic is true, local data is loaded
                    // once and the key marked migrated so it is not loaded again.
                    if (settingsData == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !versionStore.isMigrated("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonsSetting")) {
                        settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        versionStore.markMigrated("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonsSetting");
                    }
                } catch (Throwable th) {
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            // Only a present key overwrites storage and evicts the cache; optString stores the
            // value's string form, so an array arrives as JSON text.
            if (appSettings != null && appSettings.has("tts_im_emoticons")) {
                this.mStorage.putString("tts_im_emoticons", appSettings.optString("tts_im_emoticons"));
                this.mCachedSettings.remove("tts_im_emoticons");
            }
            // Changes are applied and the token saved even when this key was absent from the
            // update.
            this.mStorage.apply();
            versionStore.setToken("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.EmoticonsSetting", settingsData.getToken());
        }
    }
}
