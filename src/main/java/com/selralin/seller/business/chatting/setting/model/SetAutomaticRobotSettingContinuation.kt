/*
 * Runs one chatbot-settings save as a suspending function of a coroutine scope. It calls
 * setChatbotSetting on the repository from model's repositoryHolder, then picks one of three state
 * builders by outcome. Code 0 counts as success, and any other code or any thrown Exception counts
 * as failure. In each branch callback receives the status first, and then the matching builder is
 * handed to model.Q.
 */
package com.selralin.seller.business.chatting.setting.model

import com.bytedance.janus.mobile.BaseResponse
import app.chat.model2.AutoResponseMode
import error.report.PageError
import im.cs.data.ChatbotSceneSetting
import kotlinx.coroutines.CoroutineScope
import app.state3.LoadStatus as LoadState
import app.state3.ChatSettingState as NativeStorageVisitor

/** Saves the chatbot settings, then reports the result to [callback] and to the page state. */
internal class SetAutomaticRobotSettingContinuation(
  private val model: ChatSettingViewModel,
  private val presellsNew: Boolean?,
  private val preSellsCards: Boolean?,
  private val enable: Boolean?,
  private val automaticReplyMode: AutoResponseMode?,
  private val operator: Boolean?,
  private val sceneSetting: ChatbotSceneSetting?,
  private val callback: (LoadState) -> Unit
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val baseResponse = model.repositoryHolder.get().setChatbotSetting(presellsNew, preSellsCards, enable, automaticReplyMode, operator, sceneSetting)
      // Only code 0 is success; a null code does not equal 0, so it takes the failure branch.
      if (baseResponse.code == 0) {
        callback.invoke(LoadState.SUCCESS)
        model.Q(::toSuccessState)
      } else {
        callback.invoke(LoadState.FAIL)
        // A bound reference makes the response the receiver, so the builder needs only the
        // previous state.
        model.Q(baseResponse::toFailureState)
      }
    } catch (e: Exception) {
      callback.invoke(LoadState.FAIL)
      model.Q(::toExceptionState)
    }
  }
}

private fun toSuccessState(preState: NativeStorageVisitor) =
    preState.copy(status = LoadState.SUCCESS)

/**
 * A null code becomes -1 and a null message becomes "", so code 7 with no message yields
 * PageError(7, "").
 */
private fun BaseResponse<Any>.toFailureState(preState: NativeStorageVisitor) =
    preState.copy(
      status = LoadState.FAIL,
      error = PageError(code = code ?: -1, message = message ?: "")
    )

/**
 * The fixed code -1 marks a failure where no response was received.
 */
private fun toExceptionState(preState: NativeStorageVisitor) =
    preState.copy(
      status = LoadState.FAIL,
      error = PageError(code = -1, message = "exception error")
    )
