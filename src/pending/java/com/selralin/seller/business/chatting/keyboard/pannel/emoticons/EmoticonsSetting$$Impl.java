/*
 * Serves the emoticon group list stored under the "tts_im_emoticons" key and refreshes that stored
 * value from settings updates. getEmoticonsConfig looks first in the in-memory cache, then parses
 * the JSON string held in SettingsStorage with Gson, and otherwise falls back to a
 * DefaultEmoticonsConfig instance. updateSettings writes new JSON into storage and evicts the
 * cached entry, so the next read parses the fresh value. When updateSettings is given null, it
 * uses the stored version, the reload check and the migration state to decide whether to pull a
 * snapshot from LocalSettingsStore.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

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

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class EmoticonsSetting$$Impl implements EmoticonsSetting {
    private static final int VERSION = -1864390626;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    /**
     * Holds the parsed list per key. getEmoticonsConfig fills it, and updateSettings removes the
     * entry whenever it writes a new string.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    private SettingsStorage mStorage;
    private ExposedSettingsManager mExposedManager;
    private IEnsure iEnsure;
    /**
     * Only DefaultEmoticonsConfig can be built here. Any other class gives null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clazz) {
            return (T) (clazz == DefaultEmoticonsConfig.class
                    ? new DefaultEmoticonsConfig()
                    : null);
        }
    };

    public EmoticonsSetting$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    public List<EmoticonsGroup> getEmoticonsConfig() {
        this.mExposedManager.markExposed("tts_im_emoticons");
        List<EmoticonsGroup> list;
        // The read is reported only when the exposure manager flags this key and an IEnsure
        // instance exists.
        if (ExposedSettingsManager.needEnsure("tts_im_emoticons") && this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("get settings key = tts_im_emoticons time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().getName());
        }

        if (this.mCachedSettings.containsKey("tts_im_emoticons")) {
            list = (List<EmoticonsGroup>) this.mCachedSettings.get("tts_im_emoticons");
            // A ConcurrentHashMap cannot hold null, so null here means the entry was removed
            // between containsKey and get, for example by a concurrent updateSettings. The default
            // is returned without being cached.
            if (list == null) {
                list = InstanceCache.get(DefaultEmoticonsConfig.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null tts_im_emoticons");
                }
            }
        } else {
            // A null storage or a missing key goes straight to the default list.
            if (this.mStorage != null && this.mStorage.contains("tts_im_emoticons")) {
                String json = this.mStorage.getString("tts_im_emoticons");
                try {
                    // A JSON literal null parses to a null list rather than throwing. That case is
                    // caught by the null check below.
                    list = (List<EmoticonsGroup>) GSON.fromJson(json, new TypeToken<List<EmoticonsGroup>>() {
                    }.getType());
                } catch (Exception e) {
                    // Unparsable stored value: fall back to the default config
                    list = InstanceCache.get(DefaultEmoticonsConfig.class, this.mInstanceCreator).create();
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                list = InstanceCache.get(DefaultEmoticonsConfig.class, this.mInstanceCreator).create();
            }

            // Only non-null lists are cached. A null result is replaced by the default on each
            // call, and storage is read again on the next call.
            if (list != null) {
                this.mCachedSettings.put("tts_im_emoticons", list);
            } else {
                list = InstanceCache.get(DefaultEmoticonsConfig.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    this.iEnsure.ensureNotReachHere("value == null key = tts_im_emoticons");
                }
            }
        }

        return list;
    }

    @Override
    public void updateSettings(SettingsUpdate data) {
        SettingsVersionStore migrationHelper = SettingsVersionStore.getInstance(SettingsContextHolder.getContext());
        if (data == null) {
            // A stored version that differs from this class's constant triggers a full local
            // snapshot load. The constant is then recorded so the load does not repeat.
            if (-1864390626 != migrationHelper.getSettingsVersion("tts_im_emoticons_com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonsSetting")) {
                data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");

                try {
                    // In one-SP mode the version is recorded only if a snapshot was found, so an
                    // empty local store is tried again on the next update.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (data != null) {
                            migrationHelper.setSettingsVersion("tts_im_emoticons_com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonsSetting", -1864390626);
                        }
                    } else {
                        migrationHelper.setSettingsVersion("tts_im_emoticons_com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonsSetting", -1864390626);
                    }
                } catch (Throwable e) {
                    // If the mode check throws, the version is still recorded when data was
                    // loaded, and the failure is reported.
                    if (data != null) {
                        migrationHelper.setSettingsVersion("tts_im_emoticons_com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonsSetting", -1864390626);
                    }

                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (migrationHelper.shouldReload("tts_im_emoticons_com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonsSetting", "")) {
                // The version matches but the store asks for a reload, so the local snapshot is
                // read again.
                data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
            } else {
                try {
                    // A one-time pull for one-SP migration. Marking the key as migrated keeps
                    // later null updates from reloading.
                    if (data == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !migrationHelper.isOneSpMigrated("tts_im_emoticons_com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonsSetting")) {
                        data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("");
                        migrationHelper.markOneSpMigrated("tts_im_emoticons_com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonsSetting");
                    }
                } catch (Throwable e) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }

        // Nothing is written without both update data and a storage.
        if (data != null && this.mStorage != null) {
            JSONObject appSettings = data.getAppSettings();
            if (appSettings != null && appSettings.has("tts_im_emoticons")) {
                // optString turns an array value into its JSON text, which getEmoticonsConfig
                // later parses back into groups.
                this.mStorage.putString("tts_im_emoticons", appSettings.optString("tts_im_emoticons"));
                // Evicting after the write makes the next read parse the new string instead of
                // returning the stale list.
                this.mCachedSettings.remove("tts_im_emoticons");
            }

            // The apply call and the token save run even when the update has no value for this
            // key.
            this.mStorage.apply();
            migrationHelper.saveToken("tts_im_emoticons_com.selralin.seller.business.chatting.keyboard.pannel.emoticons.EmoticonsSetting", data.getToken());
        }

    }
}
