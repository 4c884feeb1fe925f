/*
 * Implements the settings contract for key "hybrid_kit_common_config". getConfig returns the
 * parsed model from an in-memory cache, or else parses JSON from storage with Gson, falling back
 * to a default from HybridKitCommonConfigDefaultProvider. updateSettings writes the new JSON into
 * storage and evicts the cached entry, so the next getConfig reparses it. mCachedSettings is the
 * state the two methods share, and both use one per-key name built from the key plus the interface
 * name.
 */
package com.bytedance.i18n.magellan.spark_kit.spark.config

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.spark.init.CommonConfigProvider as HybridKitCommonConfigDefaultProvider
import app.spark.init.SellerHybridKitCommonConfigModel as HybridKitCommonConfig
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

open class `SellerHybridKitCommonConfigSettings$$Impl`(storage: SettingsStorage?) :
  SellerHybridKitCommonConfigSettings {
  private var mStorage: SettingsStorage?
  private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
  private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
  private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
  private var mExposedManager: ExposedSettingsManager
  /**
   * Only HybridKitCommonConfigDefaultProvider can be created through this creator; any other class
   * yields null.
   */
  private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
    public override fun <T> create(c: Class<T>): T? {
      if (c == HybridKitCommonConfigDefaultProvider::class.java) {
        return HybridKitCommonConfigDefaultProvider() as T
      }
      return null
    }
  }

  private val iEnsure: IEnsure?
  init {
    mStorage = storage
    mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    iEnsure = IEnsureWrapper.getInstance()
  }

  override fun getConfig(): HybridKitCommonConfig {
    // Every read is marked as exposed; when access reporting is on, a diagnostic with the time and
    // thread name is also passed to iEnsure, if present.
    mExposedManager.markExposed("hybrid_kit_common_config")
    if (ExposedSettingsManager.shouldReportAccess("hybrid_kit_common_config")) {
      if (iEnsure != null) {
        iEnsure.ensureNotReachHere(("get settings key = hybrid_kit_common_config time = " +
          ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().getName()))
      }
    }
    var value: HybridKitCommonConfig?
    if (mCachedSettings.containsKey("hybrid_kit_common_config")) {
      // ConcurrentHashMap holds no null values, so null here means the entry was removed between
      // containsKey and get, for example by updateSettings. The default is then returned without
      // being cached.
      value = mCachedSettings.get("hybrid_kit_common_config") as HybridKitCommonConfig?
      if (value == null) {
        value = InstanceCache.a(HybridKitCommonConfigDefaultProvider::class.java,
          mInstanceCreator).createCommonConfig()
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null hybrid_kit_common_config")
        }
      }
    } else {
      val storage: SettingsStorage? = mStorage
      // When there is no storage or the key is absent, the default config is built; it is then
      // cached like a parsed value.
      if (storage != null && storage!!.contains("hybrid_kit_common_config")) {
        var json: String? = null
        json = storage!!.getString("hybrid_kit_common_config")
        try {
          value = GSON.fromJson<HybridKitCommonConfig>(json,
            object : TypeToken<HybridKitCommonConfig>() {
            }.getType())
        } catch (e: Exception) {
          // When parsing fails, the default is used and cached, and the raw JSON is passed to
          // iEnsure with the error.
          value = InstanceCache.a(HybridKitCommonConfigDefaultProvider::class.java,
            mInstanceCreator).createCommonConfig()
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + json)
          }
          e.printStackTrace()
        }
      } else {
        value = InstanceCache.a(HybridKitCommonConfigDefaultProvider::class.java,
          mInstanceCreator).createCommonConfig()
      }
      if (value != null) {
        mCachedSettings.put("hybrid_kit_common_config",
          value)
      } else {
        // A null parse result, such as from null JSON, is replaced by the default but not cached,
        // so the next call tries storage again.
        value = InstanceCache.a(HybridKitCommonConfigDefaultProvider::class.java,
          mInstanceCreator).createCommonConfig()
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null key = hybrid_kit_common_config")
        }
      }
    }
    // Every null branch has already substituted the default, so this throws only if
    // createCommonConfig itself returns null.
    return value!!
  }

  public override fun updateSettings(currentUpdate: SettingsUpdate?) {
    val sp: SettingsVersionStore = SettingsVersionStore.b(SettingsContextHolder.b())
    var update = currentUpdate
    // When no update is passed in, this decides whether to pull one from LocalSettingsStore: first
    // by comparing VERSION with the value sp.d returns for the per-key name.
    if (update == null) {
      if (VERSION != sp.d(("hybrid_kit_common_config_" +
        "com.bytedance.i18n.magellan.spark_kit.spark.config.SellerHybridKitCommonConfigSettings")!!)) {
        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
        try {
          // When the one-store mode is on, sp.j records VERSION only if an update was found;
          // otherwise it is recorded unconditionally.
          if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
            if (update != null) {
              sp.j(("hybrid_kit_common_config_" +
                "com.bytedance.i18n.magellan.spark_kit.spark.config.SellerHybridKitCommonConfigSettings")!!,
                VERSION)
            }
          } else {
            sp.j(("hybrid_kit_common_config_" +
              "com.bytedance.i18n.magellan.spark_kit.spark.config.SellerHybridKitCommonConfigSettings")!!,
              VERSION)
          }
        } catch (e: Throwable) {
          if (update != null) {
            sp.j(("hybrid_kit_common_config_" +
              "com.bytedance.i18n.magellan.spark_kit.spark.config.SellerHybridKitCommonConfigSettings")!!,
              VERSION)
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
          }
        }
      } else {
        // This branch runs when the versions match. A true result from sp.g forces a fresh update
        // from the local store.
        val needClear: Boolean = sp.g(("hybrid_kit_common_config_" +
          "com.bytedance.i18n.magellan.spark_kit.spark.config.SellerHybridKitCommonConfigSettings")!!,
          "")
        if (needClear) {
          update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
        } else {
          try {
            if (update == null && ExposedSettingsManager.isUseOneSpForAppSettings()) {
              val value: Boolean = sp.f(("hybrid_kit_common_config_" +
                "com.bytedance.i18n.magellan.spark_kit.spark.config.SellerHybridKitCommonConfigSettings")!!)
              // When sp.f returns false for the per-key name, an update is taken from the local
              // store and sp.i is called for that name.
              if (!value) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                sp.i(("hybrid_kit_common_config_" +
                  "com.bytedance.i18n.magellan.spark_kit.spark.config.SellerHybridKitCommonConfigSettings")!!)
              }
            }
          } catch (e: Throwable) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
            }
          }
        }
      }
    }
    val storage: SettingsStorage? = mStorage
    // With no update or no storage, nothing is written and the cached config is kept.
    if (update == null || storage == null) {
      return
    }
    val data: JSONObject? = update!!.getData()
    // Storage is written and the cache evicted only when the update's data carries this key; an
    // update without it leaves the cached value valid.
    if (data != null && data!!.has("hybrid_kit_common_config")) {
      storage!!.putString("hybrid_kit_common_config",
        data!!.optString("hybrid_kit_common_config"))
      mCachedSettings.remove("hybrid_kit_common_config")
    }
    // Storage is applied and the update's token is passed to sp.k even when the key was absent
    // from the data.
    storage!!.apply()
    sp.k(("hybrid_kit_common_config_" +
      "com.bytedance.i18n.magellan.spark_kit.spark.config.SellerHybridKitCommonConfigSettings")!!,
      update!!.getToken())
  }

  companion object {
    /**
     * Compared in updateSettings with the value sp.d returns; a mismatch triggers a reload from
     * the local store.
     */
    private const val VERSION: Int = -730435862
    /**
     * One Gson instance is shared by every instance of this class; Gson is safe to share across
     * threads.
     */
    private val GSON: Gson = Gson()
  }
}
