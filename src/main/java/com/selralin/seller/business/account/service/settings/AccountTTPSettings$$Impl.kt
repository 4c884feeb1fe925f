/*
 * Implements the account TTP flag. enableAccountTTP returns the boolean kept in SettingsStorage
 * under enable_account_ttp, or the DefaultBooleanProvider default of true when storage is null or
 * lacks the key. updateSettings picks a SettingsUpdate the same way PhoneCountryCodeSetting$$Impl
 * does, using a version marker named from the enable_account_ttp_key storage key. It then stores
 * the update's boolean and records the update's version. Reads go straight to storage with no
 * memory cache, so a newly stored value takes effect on the next call.
 */
package com.selralin.seller.business.account.service.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsJsonParser
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson

import settingsexposure.ExposedSettingsManager

import java.util.concurrent.ConcurrentHashMap

class `AccountTTPSettings$$Impl` : AccountTTPSettings {

  companion object {
    private val GSON = Gson()
    /**
     * Compared with the int stored under the marker key. A mismatch on a null update forces a
     * local fetch, and this value is then recorded.
     */
    private const val VERSION = -2036075486
  }

  constructor(storage: SettingsStorage?) {
    mStickySettings =
      ConcurrentHashMap<String, Any>()
    mTransientSettings =
      ConcurrentHashMap<String, Any>()
    mCachedSettings =
      ConcurrentHashMap<String, Any>()
    // InstanceCache can build only DefaultBooleanProvider here; it gets null for any other class.
    mInstanceCreator = object : InstanceCreator {
      override fun <T> create(c: Class<T>): T? =
        if (c == AccountTTPSettings.DefaultBooleanProvider::class.java) {
          AccountTTPSettings.DefaultBooleanProvider() as T
        } else {
          null
        }
    }
    mStorage = storage
    mExposedManager =
      ExposedSettingsManager.getInstance(SettingsContextHolder.context())
    iEnsure = IEnsureWrapper.getInstance()
  }

  private val mStickySettings: ConcurrentHashMap<String, Any>
  /**
   * Nullable. Without storage, the getter returns the default and updateSettings writes nothing.
   */
  private var mStorage: SettingsStorage?
  private val mTransientSettings: ConcurrentHashMap<String, Any>
  private val mCachedSettings: ConcurrentHashMap<String, Any>
  private val mInstanceCreator: InstanceCreator
  private var mExposedManager: ExposedSettingsManager? = null
  private var iEnsure: IEnsure? = null

  override fun enableAccountTTP(): Boolean {
    mExposedManager!!.markAccessed("enable_account_ttp")
    // A recent access is reported with the time and thread name, but the read still goes on.
    if (ExposedSettingsManager.isRecentlyAccessed("enable_account_ttp")) {
      iEnsure?.ensureNotReachHere(("get settings key = " + "enable_account_ttp" + " time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name))
    }
    // Example: before any update stores enable_account_ttp, this returns true from the provider.
    // Once false has been stored, false is returned despite the default.
    return if (mStorage != null && mStorage!!.contains("enable_account_ttp")) mStorage!!.getBoolean(
      "enable_account_ttp"
    ) else InstanceCache.of(
      AccountTTPSettings.DefaultBooleanProvider::class.java,
      mInstanceCreator
    ).defaultValue()
  }

  override fun updateSettings(update: SettingsUpdate?) {
    val authHttpClient =
      SettingsVersionStore.getInstance(SettingsContextHolder.context())
    var update2 = update
    // Only a null update leads to the marker check and local fetch; a given update goes straight
    // to the write.
    if (update == null) {
      // Marker mismatch: fetch the local update. Under needsEnsure, VERSION is recorded only if
      // the fetch returned something, so an empty fetch is tried again on the next null update.
      if (VERSION != authHttpClient.getInt(
          "enable_account_ttp_key" + "_" + AccountTTPSettings::class.java.getName()
        )
      ) {
        val fetch = LocalSettingsStore.getInstance(
          SettingsContextHolder.context()
        ).fetch("")
        try {
          if (ExposedSettingsManager.needsEnsure()) {
            if (fetch != null) {
              authHttpClient.putInt(
                "enable_account_ttp_key" + "_" + AccountTTPSettings::class.java.getName(),
                VERSION
              )
            }
          } else {
            authHttpClient.putInt(
              "enable_account_ttp_key" + "_" + AccountTTPSettings::class.java.getName(),
              VERSION
            )
          }
        } catch (th: Throwable) {
          if (fetch != null) {
            authHttpClient.putInt(
              "enable_account_ttp_key" + "_" + AccountTTPSettings::class.java.getName(),
              VERSION
            )
          }
          iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
        }
        update2 = fetch
      } else {
        // Marker matches: fetch locally if the version store reports a value for the marker.
        // Otherwise, under needsEnsure, fetch only when the marker is absent.
        if (authHttpClient.hasValue(
            "enable_account_ttp_key" + "_" + AccountTTPSettings::class.java.getName(),
            ""
          )
        ) {
          update2 = LocalSettingsStore.getInstance(SettingsContextHolder.context()).fetch(
            ""
          )
        } else {
          try {
            if (update2 == null && ExposedSettingsManager.needsEnsure()) {
              if (!authHttpClient.contains(
                  "enable_account_ttp_key" + "_" + AccountTTPSettings::class.java.getName()
                )
              ) {
                update2 = LocalSettingsStore.getInstance(
                  SettingsContextHolder.context()
                ).fetch("")
                authHttpClient.remove(
                  "enable_account_ttp_key" + "_" + AccountTTPSettings::class.java.getName()
                )
              }
            }
          } catch (th2: Throwable) {
            iEnsure?.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error")
          }
        }
      }
    }
    // With no chosen update or no storage, nothing is written and the marker keeps its old value.
    if (update2 != null && this.mStorage != null) {
      val jsonObject = update2.getJson()
      if (jsonObject != null && jsonObject.has("enable_account_ttp")) {
        // A JSON object without the key leaves any earlier stored flag unchanged.
        this.mStorage!!.putBoolean(
          "enable_account_ttp",
          SettingsJsonParser.getBoolean(jsonObject, "enable_account_ttp")
        )
      }
      // apply and the version write run even when the key was absent, so the marker takes
      // update2's version either way.
      this.mStorage!!.apply()
      authHttpClient.putString(
        "enable_account_ttp_key" + "_" + AccountTTPSettings::class.java.getName(),
        update2.getVersion()
      )
    }
  }
}
