/*
 * Serves the algorithm config for one settings key and refreshes it from settings updates.
 * getConfig reads through three tiers: the in-memory mCachedSettings map, then JSON held in
 * mStorage and parsed with Gson, then the DefaultAlgorithmSettings default built via
 * mInstanceCreator. updateSettings writes new JSON for the key into mStorage and evicts the cached
 * entry, so the next getConfig parses it again. When given a null update, it may instead load a
 * local snapshot, based on a stored version, a token check and a one-time migration flag kept in
 * SettingsVersionStore.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm

import algorithm.AlgorithmSettingsModel
import algorithm.DefaultAlgorithmSettings
import com.bytedance.news.common.settings.internal.DefaultInstanceFactory
import com.bytedance.news.common.settings.internal.GlobalContextHolder
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsLoader
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager

/**
 * mStorage may be null, in which case getConfig caches and returns the default and updateSettings
 * writes nothing. Reads and writes use the bare key, while SettingsVersionStore entries use that
 * key joined with the interface name.
 */
class `AlgorithmSettings$$Impl`(private var mStorage: SettingsStorage?) : AlgorithmSettings {
  private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
  private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
  private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
  /**
   * Builds only DefaultAlgorithmSettings and returns null for any other class; every default
   * fallback in getConfig passes this creator to DefaultInstanceFactory.
   */
  private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
    override fun <T> create(c: Class<T>): T? {
      if (c == DefaultAlgorithmSettings::class.java) {
        @Suppress("UNCHECKED_CAST")
        return DefaultAlgorithmSettings() as T
      }
      return null
    }
  }
  private var mExposedManager: ExposedSettingsManager
  private var iEnsure: IEnsure?

  init {
    mExposedManager = ExposedSettingsManager.getInstance(GlobalContextHolder.getContext())
    iEnsure = IEnsureWrapper.getInstance()
  }

  override fun getConfig(): AlgorithmSettingsModel {
    // The key is marked exposed on every call, whether or not the cache hits; the access report
    // below runs only when ExposedSettingsManager asks for it and iEnsure exists.
    mExposedManager.markExposed("tts_algorithm_config")
    if (ExposedSettingsManager.shouldReportAccess("tts_algorithm_config")) {
      val iEnsure: IEnsure? = this.iEnsure
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere("get settings key = tts_algorithm_config time = " + ExposedSettingsManager.currentTime()
            + " thread name = " + Thread.currentThread().name)
      }
    }
    var config: AlgorithmSettingsModel?
    if (mCachedSettings.containsKey("tts_algorithm_config")) {
      config = mCachedSettings["tts_algorithm_config"] as AlgorithmSettingsModel?
      if (config == null) {
        // A null cached value falls back to the default without storing it, and the miss is
        // reported.
        config = DefaultInstanceFactory.obtain(DefaultAlgorithmSettings::class.java, mInstanceCreator).getDefaultConfig()
        val iEnsure: IEnsure? = this.iEnsure
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tts_algorithm_config")
        }
      }
    } else {
      val storage: SettingsStorage? = mStorage
      // Example: storage holds the key with valid JSON, so Gson builds the model and it is cached
      // below; later calls return that same object until updateSettings evicts it.
      if (storage != null && storage.contains("tts_algorithm_config")) {
        val string: String? = storage.getString("tts_algorithm_config")
        try {
          config = GSON.fromJson<AlgorithmSettingsModel>(string, object : TypeToken<AlgorithmSettingsModel>() {}.type)
        } catch (e: Exception) {
          config = DefaultInstanceFactory.obtain(DefaultAlgorithmSettings::class.java, mInstanceCreator).getDefaultConfig()
          val iEnsure: IEnsure? = this.iEnsure
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + string)
          }
          e.printStackTrace()
        }
      } else {
        config = DefaultInstanceFactory.obtain(DefaultAlgorithmSettings::class.java, mInstanceCreator).getDefaultConfig()
      }
      // Gson returns null for a null string, so a stored key that reads back null lands in the
      // else branch, where the default is returned but not cached and each call repeats the
      // lookup.
      if (config != null) {
        mCachedSettings.put("tts_algorithm_config", config)
      } else {
        config = DefaultInstanceFactory.obtain(DefaultAlgorithmSettings::class.java, mInstanceCreator).getDefaultConfig()
        val iEnsure: IEnsure? = this.iEnsure
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = tts_algorithm_config")
        }
      }
    }
    return config
  }

  /**
   * A non-null update skips every version check and goes straight to the write step; a null update
   * writes only when a branch below loads a local snapshot.
   */
  override fun updateSettings(update: SettingsUpdate?) {
    var currentUpdate: SettingsUpdate? = update
    val versionStore: SettingsVersionStore = SettingsVersionStore.getInstance(GlobalContextHolder.getContext())
    if (currentUpdate == null) {
      // A changed settings version forces a reload of the locally stored settings
      if (VERSION
          != versionStore.getVersion("tts_algorithm_config_com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.AlgorithmSettings")) {
        // The stored settings version differs from VERSION, so the full local snapshot is
        // reloaded instead of trusting what storage already holds.
        currentUpdate = LocalSettingsLoader.getInstance(GlobalContextHolder.getContext()).load("")
        try {
          // In one-sp mode the version is recorded only if the snapshot loaded, so a failed load
          // is retried on the next null update; otherwise it is recorded regardless.
          if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
            if (currentUpdate != null) {
              versionStore.setVersion("tts_algorithm_config_com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.AlgorithmSettings",
                  VERSION)
            }
          } else {
            versionStore.setVersion("tts_algorithm_config_com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.AlgorithmSettings",
                VERSION)
          }
        } catch (e: Throwable) {
          // If the mode check throws, the version is still recorded as long as the snapshot
          // loaded.
          if (currentUpdate != null) {
            versionStore.setVersion("tts_algorithm_config_com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.AlgorithmSettings",
                VERSION)
          }
          val iEnsure: IEnsure? = this.iEnsure
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
          }
        }
      } else if (versionStore.isTokenChanged("tts_algorithm_config_com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.AlgorithmSettings",
          "")) {
        currentUpdate = LocalSettingsLoader.getInstance(GlobalContextHolder.getContext()).load("")
      } else {
        try {
          // Otherwise, in one-sp mode, the snapshot is loaded once per key, and markMigrated stops
          // later null updates from loading it again.
          if (currentUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettings()
              && !versionStore.isMigrated("tts_algorithm_config_com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.AlgorithmSettings")) {
            currentUpdate = LocalSettingsLoader.getInstance(GlobalContextHolder.getContext()).load("")
            versionStore.markMigrated("tts_algorithm_config_com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.AlgorithmSettings")
          }
        } catch (e: Throwable) {
          val iEnsure: IEnsure? = this.iEnsure
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
          }
        }
      }
    }
    val storage: SettingsStorage? = mStorage
    if (currentUpdate != null && storage != null) {
      val json: JSONObject? = currentUpdate.getSettingsJson()
      // Only an update that carries the key overwrites storage and evicts the cache, so the next
      // getConfig parses the new string instead of returning the old object.
      if (json != null && json.has("tts_algorithm_config")) {
        storage.putString("tts_algorithm_config", json.optString("tts_algorithm_config"))
        mCachedSettings.remove("tts_algorithm_config")
      }
      // apply and the token save run even when the JSON lacks this key, so the stored token
      // follows every non-null update.
      storage.apply()
      versionStore.setToken("tts_algorithm_config_com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm.AlgorithmSettings",
          currentUpdate.getToken())
    }
  }

  companion object {
    /**
     * Compared against the version stored for this key; any difference makes a null update reload
     * the local snapshot.
     */
    private const val VERSION: Int = 109716958
    private val GSON: Gson = Gson()
  }
}
