/*
 * Handles a remote bundle fetch: on success it delivers a non-cached LoadResponse, then merges the
 * content into the cache entry for the page or local bundle key and writes it to store; on failure
 * it forwards the exception.
 */
package com.bytedance.lynx.hybrid.i18n

import d90.CacheEntry
import d90.CacheStore
import kotlin.Result

internal class FetchResultHandler(
  private val callback: (Result<SparkI18nManager.LoadResponse>) -> Unit,
  private val lang: String,
  private val meta: SparkI18nManager.Meta,
  private val isPage: Boolean,
  private val store: CacheStore,
): (Result<Pair<String, String>>) -> Unit {

  override fun invoke(r: Result<Pair<String, String>>) {
    if (r.isSuccess) {
      // The pair holds the version first and the content second; the callback runs before the
      // cache update.
      val content = r.getOrThrow().second
      val updateAt = r.getOrThrow().first
      val resp = SparkI18nManager.LoadResponse(
        content = content, isCache = false, updateTs = System.currentTimeMillis(),
        lang = lang, meta = meta, version = updateAt
      )
      callback(Result.success(resp))

      // update cache
      val key = if (isPage) {
        SparkI18nManager.pageBundleKeyOf(meta)
      } else {
        SparkI18nManager.localBundleKeyOf(meta)
      }
      // The entry is read from resSinkOf, which must be non-null, but written to store; adding
      // lang replaces any earlier content for that language.
      val sink = SparkI18nManager.resSinkOf()!!
      val cache = sink.get(key)
      val ce = cache?.copy(
        accessKey = meta.detail.accessKey,
        channel = meta.detail.bundle,
        bundle = meta.detail.scene,
        map = cache.map + mapOf(lang to content)
      ) ?: CacheEntry(
        accessKey = meta.detail.accessKey,
        channel = meta.detail.bundle,
        bundle = meta.detail.scene,
        map = mapOf(lang to content),
      )
      store.put(key, ce)
    }

    val err = r.exceptionOrNull()
    if (err != null) {
      callback(Result.failure(err))
    }
  }

}
