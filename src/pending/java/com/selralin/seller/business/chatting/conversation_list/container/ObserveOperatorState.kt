/*
 * Coroutine body that subscribes to operator, isFirstLogin and isSingleCustomer on the assem's
 * view model together. Each update with a non-null operator and isFirstLogin true first asks the
 * view model to restore. Only when nothing is restored does it open the tracked sheet on the host
 * activity.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import com.bytedance.assem.arch.core.AssemActivityUtils
import kotlinx.coroutines.CoroutineScope
import app.conversation2.ConversationOperatorState

internal class ObserveOperatorState(private val assem: ConversationListToolbarAssem) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    with(assem) {
      assem.viewModelOf().subscribeTriple(
          ConversationOperatorState::operator, ConversationOperatorState::isFirstLogin,
          ConversationOperatorState::isSingleCustomer,
      ) { uiAssem, operator, isFirstLogin, isSingleCustomer ->
        if (operator == null) {
          return@subscribeTriple
        }
        // Comparing with true also treats a null isFirstLogin as not first login.
        if (isFirstLogin == true) {
          // restoreIfNeeded runs on every qualifying update, before the sheet is considered.
          if (!assem.viewModelOf().restoreIfNeeded()) {
            // 首次进入
            AssemActivityUtils.getHostActivity(uiAssem)?.run{assem.showSheetWithTrack(this, assem)}
          }
        }
      }
    }
  }
}
