/*
 * Bridges a callback-based message request to a suspended coroutine. Whichever of onFailure or
 * onSuccess runs resumes the waiting continuation, with a UI message or with null.
 */
package com.selralin.seller.business.chatting.conversation_list.model

import com.selralin.seller.business.chatting.conversation_detail.model.message.base.UIMessageBaseInfo
import fp0.RequestCallback
import fp0.RequestError
import ji1.MessageFilter
import kotlinx.coroutines.CancellableContinuation
import kp0.ChatMessage

class LastMessageCallback(
  private val continuation: CancellableContinuation<UIMessageBaseInfo?>
  ) : RequestCallback<List<ChatMessage>> {
    override fun onFailure(error: RequestError?) {
      // resume without a message if an error occurs
      continuation
          .resumeWith(Result.success(null))
    }

    override fun onSuccess(data: List<ChatMessage>?) {
      // Messages are converted in list order, and the first one the filter does not skip is
      // returned. A null list, an empty list, or a list where every message is skipped all resume
      // with null.
      data?.map { UIMessageBaseInfo.toUIMessage(it) }
        ?.firstOrNull { message -> !MessageFilter.shouldSkip(message) }
        .also { message ->
          continuation.resumeWith(Result.success(message))
      }
    }

}
