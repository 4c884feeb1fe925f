/*
 * Keeps one SettingsData per repository name in a registry of weak references, built on first
 * request from the supplied instance or else a CacheItem. Subclasses supply storage through get2,
 * set, onLoaded, onConfigUpdated and getJson, whose base versions return the fallback or null, or
 * do nothing. A ConfigListener stored by setListener is exposed to subclasses through listener.
 */
package com.bytedance.lynx.hybrid.settings

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import vc0.ConfigBundle
import vc0.ConfigListener

internal abstract class SettingsData protected constructor(val repoName: String) {
  companion object {
    private val instances = ConcurrentHashMap<String, WeakReference<SettingsData>>()
    /**
     * The first lookup takes no lock; the second repeats it inside synchronized so racing callers
     * share one object. dataInstance is ignored while a live instance exists, and a new one is
     * made once the weak reference is cleared.
     */
    fun getOrCreate(repoName: String, dataInstance: SettingsData?): SettingsData {
      val instance = instances[repoName]?.get()
      if (instance != null) {
        return instance
      }
      synchronized(instances) {
        val instance = instances[repoName]?.get()
        if (instance != null) {
          return instance
        }

        val newInstance = (dataInstance ?: CacheItem(repoName))
        instances[repoName] = WeakReference(newInstance)
        return newInstance
      }
    }
  }

  private var configListener: ConfigListener? = null

  protected val listener: ConfigListener?
    get() = configListener

  fun setListener(listener: ConfigListener) {
    configListener = listener
  }

  /** 获取指定设置项，如果读取失败，需要返回 fallback */
  open fun <T : Any?> get2(key: String, clazz: Class<T>, fallback: T?): T? = fallback

  /** 设置设置项，如果更新失败，不需要回退或者抛出异常 */
  open operator fun set(key: String, value: Any) {}

  /** 非必须实现的部分，当数据被加载时回调。 */
  open fun onLoaded() {}
  open fun onConfigUpdated(configBundle: ConfigBundle) {}
  open fun getJson(): JSONObject? = null
}
