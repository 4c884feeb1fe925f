/*
 * Forwards each load result to callback.onResult, then signals onUpdate with true after a success
 * and false after a failure.
 */
package com.bytedance.lynx.hybrid.i18n

import kotlin.Result

internal class ResultNotifier(
  private val callback: SparkI18nManager.LoadCallback,
) : (Result<SparkI18nManager.LoadResponse>) -> Unit {
  override fun invoke(r: Result<SparkI18nManager.LoadResponse>) {
    callback.onResult(r)
    if (r.isSuccess) {
      callback.onUpdate(SparkI18nManager.UpdateResponse(true))
    } else {
      callback.onUpdate(SparkI18nManager.UpdateResponse(false))
    }
  }
}
