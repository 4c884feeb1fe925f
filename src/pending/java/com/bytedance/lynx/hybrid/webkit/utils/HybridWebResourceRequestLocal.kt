/*
 * Keeps a per-thread RequestInfo that records resource, loader, error and performance details for
 * a web resource request, gated by one flag shared by every thread. onReset puts a fresh
 * RequestInfo on the calling thread, the append and merge methods write into it, get reads it
 * back, and remove clears it. Writes are dropped when the flag is off or when the thread has no
 * RequestInfo.
 */
package com.bytedance.lynx.hybrid.webkit.utils

import resource.RequestInfo

class HybridWebResourceRequestLocal {
  companion object {
    private val requestInfo = object : ThreadLocal<RequestInfo>() {}

    private var enabled = false

    fun get(): RequestInfo? {
      return requestInfo.get()
    }

    fun enable() = enabled

    /**
     * Run on the same thread once a request is done, so that a reused thread does not carry this
     * RequestInfo into its next request.
     */
    fun remove() {
      requestInfo.remove()
    }

    fun setEnabled(enabled: Boolean) {
      HybridWebResourceRequestLocal.enabled = enabled
    }

    fun onReset() {
      HybridWebResourceRequestLocal.requestInfo.set(RequestInfo())
    }

    fun appendResInfo(key: String, value: Any) {
      if (!enable()) return
      requestInfo.get()?.resInfo?.put(key, value)
    }

    fun appendResLoaderInfo(key: String, value: Any) {
      if (!enable()) return
      requestInfo.get()?.resLoaderInfo?.put(key, value)
    }

    fun appendResLoaderError(key: String, value: Any) {
      if (!enable()) return
      val currentInfo = requestInfo.get() ?: return
      // Unlike the other maps, which are written only if RequestInfo already holds them, the error
      // map is created on the first error.
      if (currentInfo.resLoaderError == null) {
        currentInfo.resLoaderError = mutableMapOf<String, Any?>()
      }
      currentInfo.resLoaderError?.put(key, value)
    }

    fun appendResLoaderPerf(key: String, value: Any) {
      if (!enable()) return
      requestInfo.get()?.resLoaderPerf?.put(key, value)
    }

    fun mergeResInfo(map: Map<String, Any>) {
      if (!enable()) return
      val currentInfo = requestInfo.get()
      currentInfo?.resInfo?.putAll(map)
    }

    fun mergeResLoaderInfo(map: Map<String, Any>) {
      if (!enable()) return
      val currentInfo = requestInfo.get()
      currentInfo?.resLoaderInfo?.putAll(map)
    }

    fun mergeResLoaderError(map: Map<String, Any>) {
      if (!enable()) return
      val currentInfo = requestInfo.get() ?: return
      if (currentInfo.resLoaderError == null) {
        currentInfo.resLoaderError = mutableMapOf<String, Any?>()
      }
      currentInfo.resLoaderError?.putAll(map)
    }

    fun mergeResLoaderPerf(map: Map<String, Any>) {
      if (!enable()) return
      val currentInfo = requestInfo.get()
      currentInfo?.resLoaderPerf?.putAll(map)
    }
  }
}
