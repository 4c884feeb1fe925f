package conversation3

import im.adapter.ConversationConverter
import callback.Callback2
import com.bytedance.im.core.model.ErrorInfo
import app.conversation5.Conversation
import app.pigeon.PigeonIMError
import im.pigeon.api.PigeonCallback

/**
 * Forwards load results the same way as the refresh adapter, kept as a separate type for the load
 * path.
 */
class ConversationLoadCallbackAdapter(
    private val callback: PigeonCallback<Conversation>?
) : Callback2<com.bytedance.im.core.model.Conversation?> {

    override fun onError(error: ErrorInfo) {
        this.callback?.onError(PigeonIMError(error))
    }

    override fun onSuccess(result: com.bytedance.im.core.model.Conversation?) {
        // The listener takes a conversation: with none found it hears of a failure with no
        // error, which its callers read as no conversation.
        if (result == null) {
            this.callback?.onError(null)
        } else {
            this.callback?.onSuccess(ConversationConverter.wrapConversation(result))
        }
    }
}
