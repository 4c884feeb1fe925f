/*
 * Implements the phone country list setting. The getter serves a parsed map from a memory cache;
 * otherwise it parses the JSON string kept in SettingsStorage with Gson; otherwise it falls back
 * to a map built by CountryDataProvider. updateSettings picks a SettingsUpdate, either the one
 * passed in or one fetched from LocalSettingsStore depending on a version marker. It then stores
 * that update's tts_phone_country_list string and drops the cached map, so the next read parses
 * again. Each read is first recorded with ExposedSettingsManager, and unexpected paths are
 * reported through IEnsure instead of being thrown.
 */
package com.selralin.seller.business.account.service.models

import app.account.country.CountryDataProvider

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import settingsexposure.ExposedSettingsManager

import java.util.concurrent.ConcurrentHashMap

class `PhoneCountryCodeSetting$$Impl` : PhoneCountryCodeSetting {

  companion object {
    private val GSON = Gson()
    /**
     * Compared with the int stored under the version marker key in updateSettings. A mismatch on a
     * null update forces a local fetch, and this value is then recorded.
     */
    private const val VERSION = 815575204
  }

  constructor(storage: SettingsStorage?) {
    mStickySettings =
      ConcurrentHashMap<String, Any>()
    mTransientSettings =
      ConcurrentHashMap<String, Any>()
    mCachedSettings =
      ConcurrentHashMap<String, Any>()
    // Only CountryDataProvider can be built here; any other class yields null from InstanceCache.
    mInstanceCreator = object : InstanceCreator {
      override fun <T> create(c: Class<T>): T? = if (c == CountryDataProvider::class.java) {
        CountryDataProvider() as T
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
   * Nullable. Without storage, the getter only uses the cached or provider map, and updateSettings
   * writes nothing.
   */
  private var mStorage: SettingsStorage?
  private val mTransientSettings: ConcurrentHashMap<String, Any>
  /**
   * Holds the parsed map under the setting key. The getter fills it, and only updateSettings
   * removes it, when a new string is stored.
   */
  private val mCachedSettings: ConcurrentHashMap<String, Any>
  private val mInstanceCreator: InstanceCreator
  private var mExposedManager: ExposedSettingsManager? = null
  private var iEnsure: IEnsure? = null

  override val countryCode: Map<String, List<PhoneCountryData>>
    get() {
      mExposedManager!!.markAccessed("tts_phone_country_list")
      // When ExposedSettingsManager flags the key as recently accessed, the read is reported with
      // the time and thread name, but it still goes on.
      if (ExposedSettingsManager.isRecentlyAccessed("tts_phone_country_list")) {
        iEnsure?.ensureNotReachHere(("get settings key = " + "tts_phone_country_list" + " time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name))
      }
      // ConcurrentHashMap holds no null values. So value below is null only if updateSettings
      // removed the entry between containsKey and get; in that case the provider map is returned
      // without being cached.
      if (mCachedSettings.containsKey("tts_phone_country_list")) {
        var `value` =
          mCachedSettings["tts_phone_country_list"] as Map<String, List<PhoneCountryData>>?
        if (`value` == null) {
          `value` = InstanceCache.of(
            CountryDataProvider::class.java,
            mInstanceCreator
          ).createCountryDataMap()
          iEnsure?.ensureNotReachHere("value == null " + "tts_phone_country_list")
        }
        return `value`
      }
      if (mStorage != null && mStorage!!.contains("tts_phone_country_list")) {
        val fromString = mStorage!!.getString("tts_phone_country_list")
        // Example: a stored string that parses is cached below, so a second read returns it
        // without Gson. A malformed string lands in the catch, and the provider map gets cached
        // instead until an update removes it.
        var `value` = run {
          try {
            return@run GSON.fromJson<Map<String, List<PhoneCountryData>>>(
              fromString,
              object : TypeToken<Map<String, List<PhoneCountryData>>>(
              ) {
              }.type
            )
          } catch (e: Exception) {
            @Suppress("UNCHECKED_CAST")
            val result = InstanceCache.of(
              CountryDataProvider::class.java,
              mInstanceCreator
            ).createCountryDataMap()
              iEnsure?.ensureNotReachHere(
                e,
                "gson from json error$fromString"
              )
              e.printStackTrace()
              return@run result
          }
        }
        // A null parse result is not cached, so every read of such a string repeats the parse and
        // the report.
        if (`value` != null) {
          mCachedSettings["tts_phone_country_list"] = `value`
          return `value`
        }
        `value` = InstanceCache.of(CountryDataProvider::class.java, mInstanceCreator).createCountryDataMap()
        iEnsure?.ensureNotReachHere("value == null key = " + "tts_phone_country_list")
        return `value`
      }
      // Neither cached nor stored: a non-null provider map is cached, so later reads skip the
      // provider until updateSettings stores a new string.
      var `value` =
        InstanceCache.of(CountryDataProvider::class.java, mInstanceCreator).createCountryDataMap()
      if (`value` != null) {
        mCachedSettings["tts_phone_country_list"] = `value`
        return `value`
      }
      `value` = InstanceCache.of(CountryDataProvider::class.java, mInstanceCreator).createCountryDataMap()
      iEnsure?.ensureNotReachHere("value == null key = " + "tts_phone_country_list")
      return `value`
    }

  override fun updateSettings(update: SettingsUpdate?) {
    // The marker lives under tts_phone_country_list_ plus the interface name. It is read as an int
    // here and overwritten with the update's version string at the end.
    val authHttpClient =
      SettingsVersionStore.getInstance(SettingsContextHolder.context())
    var update2 = update
    // A non-null update is used as given; only a null one leads to the marker check and local
    // fetch.
    if (update == null) {
      // Marker mismatch: fetch the local update and record VERSION. Under needsEnsure, VERSION is
      // written only if the fetch returned something, so an empty fetch is tried again on the next
      // null update.
      if (VERSION != authHttpClient.getInt(
          "tts_phone_country_list" + "_" + PhoneCountryCodeSetting::class.java.getName()
        )
      ) {
        val fetch = LocalSettingsStore.getInstance(
          SettingsContextHolder.context()
        ).fetch("")
        try {
          if (ExposedSettingsManager.needsEnsure()) {
            if (fetch != null) {
              authHttpClient.putInt(
                "tts_phone_country_list" + "_" + PhoneCountryCodeSetting::class.java.getName(),
                VERSION
              )
            }
          } else {
            authHttpClient.putInt(
              "tts_phone_country_list" + "_" + PhoneCountryCodeSetting::class.java.getName(),
              VERSION
            )
          }
        } catch (th: Throwable) {
          // A failure still records VERSION when a fetch exists, then reports the throwable.
          if (fetch != null) {
            authHttpClient.putInt(
              "tts_phone_country_list" + "_" + PhoneCountryCodeSetting::class.java.getName(),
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
            "tts_phone_country_list" + "_" + PhoneCountryCodeSetting::class.java.getName(),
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
                  "tts_phone_country_list" + "_" + PhoneCountryCodeSetting::class.java.getName()
                )
              ) {
                update2 = LocalSettingsStore.getInstance(
                  SettingsContextHolder.context()
                ).fetch("")
                authHttpClient.remove(
                  "tts_phone_country_list" + "_" + PhoneCountryCodeSetting::class.java.getName()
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
      if (jsonObject != null && jsonObject.has("tts_phone_country_list")) {
        // The raw JSON text is stored; the getter parses it lazily.
        this.mStorage!!.putString(
          "tts_phone_country_list",
          jsonObject.optString("tts_phone_country_list")
        )
        // Removing after the put matters. A read between the two returns the old cached map,
        // whereas the reverse order could let a read parse the old string and cache it again.
        mCachedSettings.remove("tts_phone_country_list")
      }
      // apply and the version write run even when the JSON lacks the key.
      this.mStorage!!.apply()
      authHttpClient.putString(
        "tts_phone_country_list" + "_" + PhoneCountryCodeSetting::class.java.getName(),
        update2.getVersion()
      )
    }
  }
}
