/*
 * Saves the customer service flag, widened from Int to Long, through the repository. It then hands
 * model.Q one of three state builders chosen by outcome: code 0 gives SUCCESS, and any other code
 * or a thrown Exception gives FAIL. Unlike the sibling saves, it takes no callback.
 */
package com.selralin.seller.business.chatting.setting.model

import kotlinx.coroutines.CoroutineScope
import app.state3.LoadStatus as LoadState
import app.state3.ChatSettingState as NativeStorageVisitor

/** Saves the customer service config and updates the page state with the result. */
internal class SetCustomerServiceConfigContinuation(
  private val model: ChatSettingViewModel,
  private val flag: Int
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val baseResponse = model.repositoryHolder.get().setCustomerServiceConfig(flag.toLong())
      if (baseResponse.code == 0) {
        model.Q(NativeStorageVisitor::toSuccessState)
      } else {
        model.Q(NativeStorageVisitor::toFailureState)
      }
    } catch (e: Exception) {
      model.Q(NativeStorageVisitor::toExceptionState)
    }
  }
}

private fun NativeStorageVisitor.toSuccessState() = copy(status = LoadState.SUCCESS)

/**
 * Only status changes, so any error already on the state is kept.
 */
private fun NativeStorageVisitor.toFailureState() =
    copy(
      status = LoadState.FAIL
    )

private fun NativeStorageVisitor.toExceptionState() =
    copy(status = LoadState.FAIL)
