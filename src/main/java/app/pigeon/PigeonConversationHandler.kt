/*
 * Implements ConversationReadService by forwarding calls to a p_2. Fetching a conversation goes
 * through g, with an adapter that turns the core callback into the Pigeon one. Marking a read
 * index goes through p.
 */
package app.pigeon

import app.conversation5.Conversation
import callback.Callback2
import com.bytedance.im.core.internal.link.handler.p_2
import com.bytedance.im.core.model.ErrorInfo
import im.adapter.ConversationConverter
import im.pigeon.api.ConversationReadService
import im.pigeon.api.PigeonCallback

internal class PigeonConversationHandler(private val originIMHandlerCenter: p_2) : ConversationReadService {
    override fun fetchConversationInfo(
        inboxType: Int,
        conversationId: String?,
        shortId: Long,
        conversationType: Int,
        listener: PigeonCallback<Conversation?>?
    ) {
        originIMHandlerCenter.g(inboxType , conversationId, shortId, conversationType, InboxCallbackAdapter(listener))
    }

    override fun markReadIndex(conversationId: String?, readIndex: Long) {
        originIMHandlerCenter.p(conversationId, readIndex )
    }

    /**
     * A null listener is allowed, and both callbacks then do nothing. A null error or result
     * reaches the listener as null rather than as a wrapped object.
     */
    private class InboxCallbackAdapter(
        private val listener: PigeonCallback<Conversation?>?
    ) : Callback2<com.bytedance.im.core.model.Conversation?> {
        override fun onError(error: ErrorInfo?) {
            listener?.onError(error?.let { PigeonIMError(it) })
        }

        override fun onSuccess(result: com.bytedance.im.core.model.Conversation?) {
            listener?.onSuccess(result?.let { ConversationConverter.wrapConversation(it) })
        }

    }
}
