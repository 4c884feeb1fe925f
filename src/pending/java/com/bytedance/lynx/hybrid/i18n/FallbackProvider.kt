/*
 * Triggers SparkI18nManager.defaultFetcher for its side effect, then always supplies no cache
 * store.
 */
package com.bytedance.lynx.hybrid.i18n

import d90.CacheStore

internal object FallbackProvider : () -> CacheStore? {
  override fun invoke(): CacheStore? {
    SparkI18nManager.defaultFetcher()
    return null
  }
}
