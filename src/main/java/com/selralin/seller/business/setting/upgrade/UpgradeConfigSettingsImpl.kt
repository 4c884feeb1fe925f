/*
 * Serves the upgrade configuration by parsing a JSON string from SettingsStorage with Gson and
 * caching the parsed object in mCachedSettings. The getter checks the cache first, then storage.
 * It falls back to a default built from UpgradeConfigDefaults through mInstanceCreator when the
 * key is absent, the text parses to null, or parsing throws. updateSettings copies the key's raw
 * JSON text from an update into storage and drops the cached object, so the next read parses it
 * again. With a null update it first asks the VersionStore whether to fetch one from the local
 * settings store.
 */
package com.selralin.seller.business.setting.upgrade

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceBuilder
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.VersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager
import app.update3.UpgradeConfig
import cyrifen.ConfigFactory as UpgradeConfigDefaults

public class `UpgradeConfigSettings$$Impl`(
  private var mStorage: SettingsStorage?,
) : UpgradeConfigSettings {
  private val mStickySettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap<String, Any?>()

  private val mTransientSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap<String, Any?>()

  /**
   * Holds parsed objects by key; the getter adds entries and only updateSettings removes them.
   */
  private val mCachedSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap<String, Any?>()

  /**
   * Lets InstanceBuilder construct UpgradeConfigDefaults; any other class yields null.
   */
  private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
    public override fun <T : Any?> create(c: Class<T>): T? {
      if (c == UpgradeConfigDefaults::class.java) {
        return UpgradeConfigDefaults() as T
      }
      return null
    }
  }

  private var mExposedManager: ExposedSettingsManager =
      ExposedSettingsManager.getInstance(SettingsContextHolder.get())

  private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

  public override val upgradeConfig: UpgradeConfig
    get() {
      mExposedManager.markExposed("upgrade_config")
      var value: UpgradeConfig? = null
      // A read under a reporting rule is logged with the snapshot time and thread
      // name. The value is still returned.
      if (ExposedSettingsManager.shouldReportAccess("upgrade_config")) {
        iEnsure?.ensureNotReachHere("""get settings key = upgrade_config time = ${ExposedSettingsManager.getSnapshotTime()} thread name = ${Thread.currentThread().name}""")
      }
      // ConcurrentHashMap holds no null values, so a null here means updateSettings removed the
      // entry between the check and the get; that read gets a default that is not cached.
      if (mCachedSettings.containsKey("upgrade_config")) {
        value = mCachedSettings["upgrade_config"] as UpgradeConfig?
        if (value == null) {
          value = InstanceBuilder.of(UpgradeConfigDefaults::class.java, mInstanceCreator).createDefaultConfig()
          iEnsure?.ensureNotReachHere("value == null upgrade_config")
        }
      } else {
        val storage: SettingsStorage? = mStorage
        if (storage != null && storage.contains("upgrade_config")) {
          val value_: String? = storage.getString("upgrade_config")
          try {
            // Gson returns null for a null or empty string, which leads to the uncached default
            // further down.
            value = GSON.fromJson<UpgradeConfig>(value_, object : TypeToken<UpgradeConfig?>() {
            }.type)
          } catch (e: Exception) {
            // This default is cached below, so later reads keep returning it until updateSettings
            // replaces the stored text and clears the cache.
            value = InstanceBuilder.of(UpgradeConfigDefaults::class.java, mInstanceCreator).createDefaultConfig()
            iEnsure?.ensureNotReachHere(e, "gson from json error" + value_)
            e.printStackTrace()
          }
        } else {
          value = InstanceBuilder.of(UpgradeConfigDefaults::class.java, mInstanceCreator).createDefaultConfig()
        }
        if (value != null) {
          mCachedSettings.put("upgrade_config", value)
        } else {
          value = InstanceBuilder.of(UpgradeConfigDefaults::class.java, mInstanceCreator).createDefaultConfig()
          iEnsure?.ensureNotReachHere("value == null key = upgrade_config")
        }
      }
      return value
    }

  public override fun updateSettings(r: SettingsUpdate?) {
    var f: SettingsUpdate? = r
    val h: VersionStore = VersionStore.get(SettingsContextHolder.get())
    if (f == null) {
      // A stored version that differs from VERSION triggers one fetch of the locally stored
      // settings.
      if (VERSION !=
          h.getVersion("upgrade_config_com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings")) {
        f = LocalSettingsStore.get(SettingsContextHolder.get()).fetch("")
        try {
          // With one-SP enabled the version is recorded only when the fetch returned data, so an
          // empty fetch is retried on the next null update; otherwise it is recorded regardless.
          if (ExposedSettingsManager.isOneSpEnabled()) {
            if (f != null) {
              h.setVersion("upgrade_config_com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings",
                  VERSION)
            }
          } else {
            h.setVersion("upgrade_config_com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings",
                VERSION)
          }
        } catch (e: Throwable) {
          if (f != null) {
            h.setVersion("upgrade_config_com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings",
                VERSION)
          }
          iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
        }
      } else if (h.hasDefault("upgrade_config_com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings",
          "")) {
        f = LocalSettingsStore.get(SettingsContextHolder.get()).fetch("")
      } else {
        try {
          // Under one-SP, an unmarked key causes a fetch and removes the key's entry from the
          // VersionStore.
          if (f == null && ExposedSettingsManager.isOneSpEnabled() && !h.isMarked("upgrade_config_com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings")) {
            f = LocalSettingsStore.get(SettingsContextHolder.get()).fetch("")
            h.remove("upgrade_config_com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings")
          }
        } catch (tw: Throwable) {
          iEnsure?.ensureNotReachHere(tw, "isUseOneSpForAppSettingsStatic error")
        }
      }
    }
    val storage: SettingsStorage? = mStorage
    if (f != null && storage != null) {
      val json: JSONObject? = f.getJson()
      // Only the upgrade_config field is copied; optString turns a nested JSON object into its
      // text, which the getter later parses. Without the field, storage and cache stay as they
      // are.
      if (json != null && json.has("upgrade_config")) {
        storage.putString("upgrade_config", json.optString("upgrade_config"))
        mCachedSettings.remove("upgrade_config")
      }
      // Storage is applied and the token recorded even when the update lacked the field.
      storage.apply()
      h.setMd5("upgrade_config_com.selralin.seller.business.setting.upgrade.UpgradeConfigSettings",
          f.getToken())
    }
  }

  public companion object {
    /**
     * Compared with the version stored for this key; a different value makes the next null update
     * fetch local settings.
     */
    private const val VERSION: Int = -1055486267

    private val GSON: Gson = Gson()
  }
}
