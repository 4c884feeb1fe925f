/*
 * Serves the enable_image_resize setting by reading a JSON-encoded Boolean from the given
 * SettingsStorage and caching the decoded value in mCachedSettings. It falls back to
 * DefaultValueProvider (false) when storage is absent, lacks the key, holds bad JSON or decodes to
 * null. updateSettings writes the new raw string into storage and drops the cached value, so the
 * next enable() call decodes it again. Every read marks the key used with the exposed-settings
 * manager and reports when that manager says the key is invalid.
 */
package com.bytedance.i18n.magellan.spark_kit.lynx

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

open class `EnableImageResize$$Impl` : EnableImageResize {
  companion object {
    private const val VERSION = 922375508
    private val GSON = Gson()
  }

  private val mStickySettings = ConcurrentHashMap<String, Any>()
  private val mTransientSettings = ConcurrentHashMap<String, Any>()
  private val mCachedSettings = ConcurrentHashMap<String, Any>()
  /**
   * Builds a DefaultValueProvider only for that exact class and returns null for any other type.
   */
  private val mInstanceCreator = object : InstanceCreator {
    override fun <T> create(type: Class<T>): T? {
      return if (type == EnableImageResize.DefaultValueProvider::class.java) EnableImageResize.DefaultValueProvider() as T else null
    }
  }
  private val mStorage: SettingsStorage?
  private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
  private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

  override fun enable(): Boolean? {
    mExposedManager.markKeyUsed("enable_image_resize")
    if (ExposedSettingsManager.isKeyInvalid("enable_image_resize")) {
      iEnsure?.ensureNotReachHere("get settings key = enable_image_resize time = ${ExposedSettingsManager.getLastUpdateTime()} thread name = ${Thread.currentThread().name}")
    }
    // Values reach this cache only after a non-null decode, so the null branch here falls back to
    // the default and reports it.
    if (mCachedSettings.containsKey("enable_image_resize")) {
      val from = mCachedSettings["enable_image_resize"] as Boolean?
      return if (from != null) {
        from
      } else {
        val defaultEnableImageResize = InstanceCache.a(
          EnableImageResize.DefaultValueProvider::class.java,
          mInstanceCreator
        ).defaultValue()
        iEnsure?.ensureNotReachHere("value == null enable_image_resize")
        defaultEnableImageResize
      }
    } else {
      var from: Boolean? = null
      val json: String
      // For example, stored "true" decodes to true. Stored "abc" throws, so false is used,
      // reported and then cached until updateSettings clears it.
      if (mStorage != null && mStorage.contains("enable_image_resize")) {
        json = mStorage.getString("enable_image_resize")
        try {
          from = GSON.fromJson<Boolean>(
            json,
            object : TypeToken<Boolean>() {}.type
          )
        } catch (e: Exception) {
          from = InstanceCache.a(
            EnableImageResize.DefaultValueProvider::class.java,
            mInstanceCreator
          ).defaultValue()
          iEnsure?.ensureNotReachHere(e, "gson from json error$json")
          e.printStackTrace()
        }
      } else {
        // With no storage or no stored key, the default false is used and cached.
        from = InstanceCache.a(
          EnableImageResize.DefaultValueProvider::class.java,
          mInstanceCreator
        ).defaultValue()
      }

      if (from != null) {
        mCachedSettings["enable_image_resize"] = from
      } else {
        // Stored JSON "null" decodes to null. The default is returned but not cached, so every
        // call decodes and reports again.
        from = InstanceCache.a(
          EnableImageResize.DefaultValueProvider::class.java,
          mInstanceCreator
        ).defaultValue()
        iEnsure?.ensureNotReachHere("value == null key = enable_image_resize")
      }

      return from
    }
  }

  override fun updateSettings(settingsEntry: SettingsUpdate?) {
    var settingsEntry = settingsEntry
    val appContext = SettingsContextHolder.b()
    val spHelper: SettingsVersionStore = SettingsVersionStore.b(appContext)
    // With no entry given, one of the three branches below may load an entry from the local store.
    // The tracking key is "enable_image_resize_" followed by the interface's class name.
    if (settingsEntry == null) {
      // When the value returned for the key differs from VERSION, the local entry is loaded and
      // VERSION is passed to spHelper.j. In one-SP mode this happens only if an entry was found.
      if (VERSION != spHelper.d("enable_image_resize" + "_" + EnableImageResize::class.java.name)) {
        settingsEntry = LocalSettingsStore.d(appContext).e("")

        try {
          if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
            if (settingsEntry != null) {
              spHelper.j(
                "enable_image_resize" + "_" + EnableImageResize::class.java.name,
                VERSION
              )
            }
          } else {
            spHelper.j(
              "enable_image_resize" + "_" + EnableImageResize::class.java.name,
              VERSION
            )
          }
        } catch (e: Throwable) {
          // If the mode check throws, VERSION is still passed when an entry was found, and the
          // error is reported.
          if (settingsEntry != null) {
            spHelper.j(
              "enable_image_resize" + "_" + EnableImageResize::class.java.name,
              VERSION
            )
          }

          iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
        }
      } else if (spHelper.g(
          "enable_image_resize" + "_" + EnableImageResize::class.java.name,
          ""
        )
      ) {
        settingsEntry = LocalSettingsStore.d(appContext).e("")
      } else {
        try {
          // settingsEntry is always null at this point, so the first condition never blocks the
          // rest.
          if (settingsEntry == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !spHelper.f(
              "enable_image_resize" + "_" + EnableImageResize::class.java.name
            )
          ) {
            settingsEntry = LocalSettingsStore.d(appContext).e("")
            spHelper.i("enable_image_resize" + "_" + EnableImageResize::class.java.name)
          }
        } catch (e: Throwable) {
          iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
        }
      }
    }

    // Nothing is written when storage is null. spHelper.k still receives the entry version even if
    // the JSON lacks the key.
    if (settingsEntry != null && mStorage != null) {
      val json = settingsEntry.jsonObject
      if (json != null && json.has("enable_image_resize")) {
        mStorage.putString("enable_image_resize", json.optString("enable_image_resize"))
        // Dropping the cached value forces the next enable() call to decode the new raw string.
        mCachedSettings.remove("enable_image_resize")
      }

      mStorage.apply()
      spHelper.k(
        "enable_image_resize" + "_" + EnableImageResize::class.java.name,
        settingsEntry.version
      )
    }
  }

  /**
   * A null storage makes enable() always return the default, and makes updateSettings write
   * nothing.
   */
  constructor(storage: SettingsStorage?) {
    mStorage = storage
  }
}
