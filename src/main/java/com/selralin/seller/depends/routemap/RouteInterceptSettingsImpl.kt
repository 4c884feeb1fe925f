/*
 * Backs RouteInterceptSettings with a stored JSON string, which Gson parses into an
 * InterceptConfig that is cached per instance. getInterceptConfig serves the cache first, then the
 * storage, and otherwise the config from DefaultInterceptConfigProvider, reporting unexpected
 * paths through IEnsure. updateSettings takes the update passed in, or finds one itself from the
 * stored version marks. It writes that update's router_Intercept string to storage, drops the
 * cached value so the next read parses it again, and passes the update's hash to the version
 * store.
 */
package com.selralin.seller.depends.routemap

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import route.rewrite.DefaultInterceptConfigProvider
import route.rewrite.InterceptConfig
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

class `RouteInterceptSettings$$Impl`: RouteInterceptSettings {
  constructor(storage: SettingsStorage?) {    
    mStorage = storage
  }

  /**
   * With null storage, reads fall back to the default and updates write nothing to storage.
   */
  private val mStorage: SettingsStorage?
  private val mStickySettings = java.util.concurrent.ConcurrentHashMap<String, Any>()
  private val mTransientSettings = java.util.concurrent.ConcurrentHashMap<String, Any>()
  /**
   * Holds the last parsed config, or the default when storage gave none; updateSettings removes
   * the entry whenever it stores a new string.
   */
  private val mCachedSettings = java.util.concurrent.ConcurrentHashMap<String, Any>()
  /**
   * Constructs only DefaultInterceptConfigProvider; it is the creator passed along with that class
   * wherever the default config is needed.
   */
  private val mInstanceCreator = object : InstanceCreator {
    override fun <T> create(c: Class<T>?): T {
      if (c == DefaultInterceptConfigProvider::class.java) {
        return DefaultInterceptConfigProvider() as T
      }
      return null as T
    }
  }
  private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b());
  private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

  companion object {
    private val GSON = Gson()
    private const val VERSION = 1248398124
  }

  override fun getInterceptConfig(): InterceptConfig {
    mExposedManager.recordAccess("router_Intercept")
    // Reports a read of this key when the exposed-settings manager puts it under a reporting rule.
    if (ExposedSettingsManager.shouldReportAccess("router_Intercept")) {
      iEnsure?.ensureNotReachHere("get settings key = router_Intercept time = ${ExposedSettingsManager.getCurrentTime()} thread name = ${Thread.currentThread().name}")
    }
    var value: InterceptConfig? = null
    if (mCachedSettings.containsKey("router_Intercept")) {
      value = mCachedSettings["router_Intercept"] as InterceptConfig?
      if (value == null) {
        value = InstanceCache.a(DefaultInterceptConfigProvider::class.java, mInstanceCreator).defaultConfig()
        iEnsure?.ensureNotReachHere("value == null router_Intercept")
      }
    } else {
      val mStorage = this.mStorage
      // Storage is read only when it holds the key. A missing key gives the default, which is then
      // cached like a parsed value.
      if (mStorage != null && mStorage.contains("router_Intercept")) {
        val settingsStr = mStorage.getString("router_Intercept")
        // A malformed string falls back to the default and reports the exception along with the
        // raw string. That default is cached too, so the bad string is not parsed again until
        // updateSettings replaces it.
        try {
          value = GSON.fromJson<InterceptConfig>(settingsStr, object : TypeToken<InterceptConfig>() {
          }.type)
        } catch (ex: Exception) {
          value = InstanceCache.a(DefaultInterceptConfigProvider::class.java, mInstanceCreator).defaultConfig()
          iEnsure?.ensureNotReachHere(ex, "gson from json error" + settingsStr)
          ex.printStackTrace()
        }
      } else {
        value = InstanceCache.a(DefaultInterceptConfigProvider::class.java, mInstanceCreator).defaultConfig()
      }
      // Gson can return null, for example for an empty string; that result is not cached and the
      // default is returned instead.
      if (value != null) {
        mCachedSettings["router_Intercept"] = value
      } else {
        value = InstanceCache.a(DefaultInterceptConfigProvider::class.java, mInstanceCreator).defaultConfig()
        iEnsure?.ensureNotReachHere("value == null key = router_Intercept" )
      }
    }
    return value as InterceptConfig
  }

  /**
   * A passed update is used as it is. Only a null one triggers the lookup below, which keys the
   * version marks by the settings key plus the interface name.
   */
  override fun updateSettings(data: SettingsUpdate?) {
    val mgr = SettingsVersionStore.b(SettingsContextHolder.b());
    var update = data;
    if (update == null) {
      val oldVersion = mgr.d("router_Intercept_com.selralin.seller.depends.routemap.RouteInterceptSettings");
      // Stored version differs from VERSION: load the settings again and record VERSION
      if (VERSION != oldVersion) {
        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("");
        try {
          // With isUseOneSp, VERSION is recorded only when an update was found; without that flag
          // it is recorded even when none was.
          if (ExposedSettingsManager.isUseOneSp()) {
            if (update != null) {
              mgr.j("router_Intercept_com.selralin.seller.depends.routemap.RouteInterceptSettings", VERSION);
            }
          } else {
            mgr.j("router_Intercept_com.selralin.seller.depends.routemap.RouteInterceptSettings", VERSION);
          }
        } catch (tempEx: Throwable) {
          if (update != null) {
            mgr.j("router_Intercept_com.selralin.seller.depends.routemap.RouteInterceptSettings", VERSION);
          }
          iEnsure?.ensureNotReachHere(tempEx, "isUseOneSpForAppSettingsStatic error");
        }
      } else if (mgr.g("router_Intercept_com.selralin.seller.depends.routemap.RouteInterceptSettings", "")) {
        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("");
      } else if (null == update) {
        try {
          if (ExposedSettingsManager.isUseOneSp()) {
            if (!mgr.f("router_Intercept_com.selralin.seller.depends.routemap.RouteInterceptSettings")) {
              update = LocalSettingsStore.d(SettingsContextHolder.b()).e("");
              mgr.i("router_Intercept_com.selralin.seller.depends.routemap.RouteInterceptSettings");
            }
          }
        } catch (tempEx: Throwable) {
          iEnsure?.ensureNotReachHere(tempEx, "isUseOneSpForAppSettingsStatic error");
        }
      }
    }

    val storage = mStorage
    // Both an update and storage are needed; otherwise nothing is written and no hash is recorded.
    if (update != null && storage != null) {
      val jsonSettings = update.json()
      if (jsonSettings != null) {
        // Only an update that carries the key replaces the stored string and clears the cache. Any
        // other update still triggers apply and the hash record.
        if (jsonSettings.has("router_Intercept")) {
          storage.putString("router_Intercept", jsonSettings.optString("router_Intercept"))
          mCachedSettings.remove("router_Intercept")
        }
      }
      storage.apply()
      mgr.k("router_Intercept_com.selralin.seller.depends.routemap.RouteInterceptSettings", update.hash());
    }
  }
}
