/*
 * Serves the settings model stored under the key "tts_dynamiclist_optimized". getConfig reads the
 * raw JSON from storage, parses it with Gson and caches the result in mCachedSettings; a default
 * model is used when nothing is stored or parsing fails. updateSettings writes a newly received
 * raw JSON string into storage and evicts the cached entry, so the next getConfig parses it again.
 * When no update is passed in, updateSettings may pull settings from the local store, depending on
 * the recorded version and migration flags.
 */
package com.selralin.seller.business.dynamiclistv2.helper;

import settingsstore.SettingsStorage;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalSettingsStore;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DynamicListSettings$$Impl implements DynamicListSettings {
  /**
   * Compared in updateSettings with the version recorded for this class's key; a mismatch makes it
   * reload the local settings and then record this value.
   */
  private static final int VERSION = 1411073913;

  private static final Gson GSON = new Gson();

  private SettingsStorage mStorage;

  private settingsexposure.ExposedSettingsManager mExposedManager;

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object> ();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object> ();

  /**
   * Holds the parsed model; getConfig fills it and updateSettings removes it. ConcurrentHashMap
   * rejects null values, so a hit that yields null can only come from a removal between
   * containsKey and get.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object> ();

  /**
   * May be null, so every report below checks it first.
   */
  private IEnsure iEnsure;

  /**
   * Lets InstanceCache build the default model; any other requested type yields null.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> type) {
      if (type == DefaultDynamicListSettingsModel.class) return (T) new DefaultDynamicListSettingsModel();
      return null;
    }
  };

  public DynamicListSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mExposedManager = settingsexposure.ExposedSettingsManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext());
    iEnsure = IEnsureWrapper.getInstance();
  }

  @Override
  public DynamicListSettingsModel getConfig() {
    // Marked before the cache lookup, so every read counts as an exposure, cached or not.
    mExposedManager.markExposed("tts_dynamiclist_optimized");
    // When access reporting is on, each read is reported with the current time and thread name.
    if (settingsexposure.ExposedSettingsManager.shouldReportAccess("tts_dynamiclist_optimized")) {
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("get settings key = tts_dynamiclist_optimized time = " + settingsexposure.ExposedSettingsManager.getCurrentTime() + " thread name = " + Thread.currentThread().getName());
      }
    }
    DynamicListSettingsModel value;
    if (mCachedSettings.containsKey("tts_dynamiclist_optimized")){
      value = (DynamicListSettingsModel) mCachedSettings.get("tts_dynamiclist_optimized");
      // Covers the entry being removed concurrently; the default is returned but not cached.
      if (value == null) {
        value = InstanceCache.obtain(DefaultDynamicListSettingsModel.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + "tts_dynamiclist_optimized");
        }
      }
    } else {
      // On a cache miss, stored JSON wins; a null storage or a missing key falls through to the
      // default model.
      if (mStorage != null && mStorage.contains("tts_dynamiclist_optimized")) {
        String json = mStorage.getString("tts_dynamiclist_optimized");
        try {
          value = GSON.fromJson(json, new TypeToken<DynamicListSettingsModel>() {}.getType());
        } catch (Exception e) {
          value = InstanceCache.obtain(DefaultDynamicListSettingsModel.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      } else {
        value = InstanceCache.obtain(DefaultDynamicListSettingsModel.class, mInstanceCreator).create();
      }
      // Gson returns null for empty input, for example; such a value is not cached, so the next
      // call tries storage again.
      if (value != null) {
        mCachedSettings.put("tts_dynamiclist_optimized", value);
        return value;
      } else {
        value = InstanceCache.obtain(DefaultDynamicListSettingsModel.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + "key = tts_dynamiclist_optimized");
        }
      }
    }
      return value;
  }

  @Override
  public void updateSettings(settingsstore.SettingsUpdate settings) {
    final com.bytedance.news.common.settings.internal.SettingsVersionStore localStore = com.bytedance.news.common.settings.internal.SettingsVersionStore.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext());
    // Without new data, fall back to the locally stored settings when the stored version or state requires it.
    if (settings == null) {
      // Version mismatch: reload from the local store and record VERSION so this branch runs only
      // once per version.
      if (VERSION != localStore.getSettingsVersion("tts_im_emoticons_com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings")) {
        settings = LocalSettingsStore.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).loadLocalSettings("");
        try {
          // In one-sp mode the version is recorded only if a load succeeded, so a failed load is
          // retried on a later call.
          if (settingsexposure.ExposedSettingsManager.isUseOneSpForAppSettings()) {
            if (settings != null) {
              localStore.setSettingsVersion("tts_im_emoticons_com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings", VERSION);
            }
          } else {
            localStore.setSettingsVersion("tts_im_emoticons_com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings", VERSION);
          }
        } catch (Throwable e) {
          // Even when the mode check throws, the version is recorded if the load succeeded.
          if (settings != null) {
            localStore.setSettingsVersion("tts_im_emoticons_com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
          }
        }
      } else if (localStore.needsUpdate("tts_im_emoticons_com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings", "")) {
        settings = LocalSettingsStore.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).loadLocalSettings("");
      } else {
        try {
          // One-time migration: loads local settings and sets the migrated flag, so later calls
          // skip this step.
          if (settings == null && settingsexposure.ExposedSettingsManager.isUseOneSpForAppSettings() && !localStore.isOneSpMigrated("tts_im_emoticons_com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings")) {
            settings = LocalSettingsStore.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).loadLocalSettings("");
            localStore.setOneSpMigrated("tts_im_emoticons_com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings");
          }
        } catch (Throwable e) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
          }
        }
      }
    }
    // Nothing to apply, either because no settings are available or because there is no storage to
    // write to.
    if (settings == null || mStorage == null) {
      return;
    }
    JSONObject json = settings.getAppSettings();
    if (json != null) {
      // Only a present key is copied; the raw string is stored and parsed later. Evicting the
      // cached entry forces getConfig to re-read it.
      if (json.has("tts_dynamiclist_optimized")) {
        mStorage.putString("tts_dynamiclist_optimized", json.optString("tts_dynamiclist_optimized"));
        mCachedSettings.remove("tts_dynamiclist_optimized");
      }
    }
    // Storage is applied and the token saved even when the key was absent.
    mStorage.apply();
    localStore.setToken("tts_im_emoticons_com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings", settings.getToken());
  }
}
