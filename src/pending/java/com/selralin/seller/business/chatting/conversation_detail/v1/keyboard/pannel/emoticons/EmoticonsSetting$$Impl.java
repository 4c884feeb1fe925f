/*
 * Reads and refreshes the tts_im_emoticons setting, a JSON list of emoticon groups.
 * getEmoticonsConfig marks the key exposed, then serves it from mCachedSettings, or else parses it
 * from mStorage with Gson and caches the result. It falls back to an EmoticonsDefaultSetting
 * instance when the key is absent, unparsable or null. updateSettings writes fresh JSON into
 * mStorage, taken from a SettingsUpdate or, when none is passed, from the local settings store. It
 * then evicts the cached entry, so the next read parses the new value.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import settingsstore.SettingsUpdate;
import settingsstore.SettingsStorage;
import settingsexposure.ExposedSettingsManager;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsVersionStore;
import com.bytedance.news.common.settings.internal.LocalSettingsStore;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class EmoticonsSetting$$Impl implements EmoticonsSetting {
    /**
     * The same value appears as a literal in updateSettings, where it is compared with the version
     * stored for this key.
     */
    private static final int VERSION = -1864390626;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds the parsed list per key, so JSON is parsed only once until updateSettings removes the
     * entry.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Builds the fallback object for InstanceCache.get; any class other than
     * EmoticonsDefaultSetting yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == EmoticonsDefaultSetting.class) {
                return (T) new EmoticonsDefaultSetting();
            }
            return null;
        }
    };
    private SettingsStorage mStorage;
    private ExposedSettingsManager mExposedManager;
    private IEnsure iEnsure;

    /**
     * Storage may be null; reads then use defaults and updateSettings stores nothing.
     */
    public EmoticonsSetting$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public List<EmoticonsGroup> getEmoticonsConfig() {
        List<EmoticonsGroup> list;
        // Every read is recorded as an exposure; when the key is monitored, the read is also
        // reported with the elapsed time and the thread name.
        this.mExposedManager.markExposed("tts_im_emoticons");
        if (ExposedSettingsManager.isMonitored("tts_im_emoticons") && this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("get settings key = tts_im_emoticons time = " + ExposedSettingsManager.getElapsedTime() + " thread name = " + Thread.currentThread().getName());
        }
        if (this.mCachedSettings.containsKey("tts_im_emoticons")) {
            list = (List<EmoticonsGroup>) this.mCachedSettings.get("tts_im_emoticons");
            // ConcurrentHashMap holds no null values, so a null here comes only from a removal
            // between containsKey and get; the default is returned and reported.
            if (list == null) {
                list = InstanceCache.get(EmoticonsDefaultSetting.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null tts_im_emoticons");
                }
            }
        } else {
            if (this.mStorage != null && this.mStorage.contains("tts_im_emoticons")) {
                String json = this.mStorage.getString("tts_im_emoticons");
                try {
                    // An anonymous TypeToken subclass carries the generic List<EmoticonsGroup>
                    // type, which a plain class literal cannot express.
                    list = GSON.fromJson(json, new TypeToken<List<EmoticonsGroup>>() {
                    }.getType());
                } catch (Exception e) {
                    // Malformed JSON is not fatal: the default is used, and the raw string is
                    // reported with the error.
                    list = InstanceCache.get(EmoticonsDefaultSetting.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                list = InstanceCache.get(EmoticonsDefaultSetting.class, this.mInstanceCreator).create();
            }
            // Gson can return null, for example for a JSON null literal; that result is replaced
            // by the default and not cached, so the next call reads storage again.
            if (list != null) {
                this.mCachedSettings.put("tts_im_emoticons", list);
            } else {
                list = InstanceCache.get(EmoticonsDefaultSetting.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = tts_im_emoticons");
                }
            }
        }
        return list;
    }

    @Override
    public void updateSettings(SettingsUpdate settingsData) {
        SettingsStorage storage;
        SettingsVersionStore metaInfo = SettingsVersionStore.getInstance(SettingsContextHolder.getContext());
        if (settingsData == null) {
            // Reload from the local cache when the stored version differs from this build's
            if (-1864390626 != metaInfo.getVersion("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonsSetting")) {
                settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                try {
                    // With isUseOneSpForAppSettings true, the version is recorded only if local
                    // data was found; otherwise it is recorded unconditionally.
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            metaInfo.setVersion("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonsSetting", -1864390626);
                        }
                    } else {
                        metaInfo.setVersion("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonsSetting", -1864390626);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is still recorded when data was
                    // loaded, and the failure is reported.
                    if (settingsData != null) {
                        metaInfo.setVersion("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonsSetting", -1864390626);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (metaInfo.needsUpdate("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonsSetting", "")) {
                settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // One-time migration: with the mode on and the key not yet marked as migrated,
                    // local data is loaded and the key is marked so this branch does not repeat.
                    if (settingsData == null && ExposedSettingsManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrated("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonsSetting")) {
                        settingsData = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        metaInfo.markOneSpMigrated("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonsSetting");
                    }
                } catch (Throwable th2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // With no data or no storage there is nothing to persist, and the cache is left untouched.
        if (settingsData == null || (storage = this.mStorage) == null) {
            return;
        }
        JSONObject appSettings = settingsData.getAppSettings();
        // Only a payload that contains the key overwrites storage and evicts the cache entry;
        // without the key, the old value stays, yet the payload id is still recorded below.
        if (appSettings != null && appSettings.has("tts_im_emoticons")) {
            storage.putString("tts_im_emoticons", appSettings.optString("tts_im_emoticons"));
            this.mCachedSettings.remove("tts_im_emoticons");
        }
        // apply commits the pending write before the payload id is stored under this key's name.
        storage.apply();
        metaInfo.setId("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.EmoticonsSetting", settingsData.getId());
    }
}
