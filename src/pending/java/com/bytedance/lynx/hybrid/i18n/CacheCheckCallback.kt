/*
 * Turns a cache-check load result into an update signal: true unless a response exists whose
 * content equals the constructor's lang, so failures and null responses also yield true.
 */
package com.bytedance.lynx.hybrid.i18n

import kotlin.Result

internal class CacheCheckCallback(
  private val lang: String,
  private val callback: SparkI18nManager.LoadCallback,
) : (Result<SparkI18nManager.LoadResponse?>) -> Unit {

  override fun invoke(r: Result<SparkI18nManager.LoadResponse?>) {
    val resp = r.getOrNull()
    if (resp?.content != lang) {
      callback.onUpdate(SparkI18nManager.UpdateResponse(true))
    } else {
      callback.onUpdate(SparkI18nManager.UpdateResponse(false))
    }
  }

}
