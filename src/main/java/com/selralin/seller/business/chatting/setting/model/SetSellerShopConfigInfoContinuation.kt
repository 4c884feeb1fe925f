/*
 * Saves the welcome message settings (enable, greeting, autoSend) through setWelcomeConfig on the
 * repository, then reports the outcome in two places. Callback gets SUCCESS or FAIL first, and
 * model.Q then gets the matching state builder. Code 0 is success. Any other code builds a
 * PageError from the response, and a thrown Exception builds a fixed one.
 */
package com.selralin.seller.business.chatting.setting.model

import com.bytedance.janus.mobile.BaseResponse
import error.report.PageError
import kotlinx.coroutines.CoroutineScope
import app.state3.LoadStatus as LoadState
import app.state3.ChatSettingState as NativeStorageVisitor

/** Saves the welcome message settings, then reports the result to [callback] and to the page state. */
internal class SetSellerShopConfigInfoContinuation(
  private val model: ChatSettingViewModel,
  private val enable: Boolean?,
  private val greeting: String?,
  private val autoSend: Boolean?,
  private val callback: (LoadState) -> Unit
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val baseResponse = model.repositoryHolder.get().setWelcomeConfig(enable, greeting, autoSend)
      if (baseResponse.code == 0) {
        callback.invoke(LoadState.SUCCESS)
        model.Q(NativeStorageVisitor::toSuccessState)
      } else {
        callback.invoke(LoadState.FAIL)
        // This is a bound reference, so the response is the receiver and the previous state
        // arrives as the parameter.
        model.Q(baseResponse::toFailureState)
      }
    } catch (e: Exception) {
      callback.invoke(LoadState.FAIL)
      model.Q(NativeStorageVisitor::toExceptionState)
    }
  }
}

private fun NativeStorageVisitor.toSuccessState() = copy(status = LoadState.SUCCESS)

/**
 * A null code becomes -1 and a null message becomes "".
 */
private fun BaseResponse<Any>.toFailureState(preState: NativeStorageVisitor) =
    preState.copy(
      status = LoadState.FAIL,
      error = PageError(code = code ?: -1, message = message ?: "")
    )

private fun NativeStorageVisitor.toExceptionState() =
    copy(status = LoadState.FAIL, error = PageError(code = -1, message = "exception error"))
