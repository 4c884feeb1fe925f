/*
 * Implements the boolean setting on top of an optional SettingsStorage. A read marks the key as
 * exposed, may report the access through IEnsure, and then returns the stored value or falls back
 * to DefaultValueProvider. updateSettings picks where an update comes from. That is the given
 * update or, when none is given, the locally saved settings if the stored version differs from
 * VERSION, the token changed, or a one-time sync is pending. It then copies the key into storage
 * and records the update's token. The version, token and synced flag are kept in SettingsSpStore
 * under KEY_VERSION.
 */
package com.selralin.seller.business.home.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsAppContext
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsInstances
import com.bytedance.news.common.settings.internal.SettingsJsonReader
import com.bytedance.news.common.settings.internal.SettingsSpStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * storage may be null: reads then always return the default, and updateSettings writes neither the
 * value nor the token.
 */
public class `UltimateInflaterABSettings$$Impl`(storage: SettingsStorage?) : UltimateInflaterABSettings {
  private val mStickySettings = ConcurrentHashMap<String, Any>()
  private val mTransientSettings = ConcurrentHashMap<String, Any>()
  private val mCachedSettings = ConcurrentHashMap<String, Any>()
  private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsAppContext.getContext())
  private var mStorage: SettingsStorage?
  private val mInstanceCreator: InstanceCreator = object: InstanceCreator {
    // Only DefaultValueProvider can be created here; any other requested class yields null.
    override fun <T> create(c: Class<T>): T? {
      if (c == UltimateInflaterABSettings.DefaultValueProvider::class.java) {
        return UltimateInflaterABSettings.DefaultValueProvider() as T
      }
      return null
    }
  }
  private val iEnsure: IEnsure?

  public override fun enableUltimateInflater(): Boolean {
    // Each read is marked as exposed, and when shouldReport allows it, IEnsure records the key,
    // time and thread name.
    mExposedManager.markExposed("ultimateInflater_ab")
    if (ExposedSettingsManager.shouldReport("ultimateInflater_ab")) {
      iEnsure?.ensureNotReachHere("get settings key = ultimateInflater_ab time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name)
    }
    var storage = mStorage
    // contains is checked first so that only a value actually stored is returned; otherwise the
    // default, false, applies.
    if (storage != null && storage.contains("ultimateInflater_ab")) {
      return storage.getBoolean("ultimateInflater_ab")
    }
    return SettingsInstances.obtain(UltimateInflaterABSettings.DefaultValueProvider::class.java, mInstanceCreator).getDefault()
  }

  public override fun updateSettings(update: SettingsUpdate?) {
    val spStore = SettingsSpStore.getInstance(SettingsAppContext.getContext())
    var result = update
    if (result == null) {
      // No update was given and the saved version differs, so the local settings are reloaded. In
      // one-SP mode the version is saved only if local settings were found; otherwise it is always
      // saved.
      if (VERSION != spStore.getVersion(KEY_VERSION)) {
        result = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).getLocalSettings("")
        try {
          if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
            if (result != null) {
              spStore.setVersion(KEY_VERSION, VERSION)
            }
          }
          else {
            spStore.setVersion(KEY_VERSION, VERSION)
          }
        }
        catch (t: Throwable) {
          // If the mode check throws, the version is still saved when local settings exist, and
          // the error is reported.
          if (result != null) {
            spStore.setVersion(KEY_VERSION, VERSION)
          }
          iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
        }
      }
      else if (spStore.isTokenChanged(KEY_VERSION, "")) {
        result = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).getLocalSettings("")
      }
      else {
        try {
          // Otherwise, in one-SP mode, the local settings are loaded once and the key is marked
          // synced, so later calls skip this branch.
          if (result == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !spStore.isSynced(KEY_VERSION)) {
            result = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).getLocalSettings("")
            spStore.markSynced(KEY_VERSION)
          }
        }
        catch (t: Throwable) {
          iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
        }
      }
    }
    val storage = mStorage
    if (result != null && storage != null) {
      val json = result.appSettingsJson()
      // The value is written only when the JSON has the key, so an update without it keeps the
      // previous value. Storage is still applied and the token recorded.
      if (json != null && json.has("ultimateInflater_ab")) {
        storage.putBoolean("ultimateInflater_ab", SettingsJsonReader.optBoolean(json, "ultimateInflater_ab"))
      }
      storage.apply()
      spStore.putToken(KEY_VERSION, result.token())
    }
  }

  init {
    mStorage = storage
    iEnsure = IEnsureWrapper.getInstance()
  }

  companion object {
    private const val VERSION = 471687300
    /**
     * Key under which SettingsSpStore keeps this setting's version, token and synced flag.
     */
    private const val KEY_VERSION = "ultimateInflater_ab_key_com.selralin.seller.business.home.settings.UltimateInflaterABSettings"
    private val GSON = Gson()
  }
}
