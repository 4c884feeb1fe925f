/*
 * Fetches one conversation's info and turns it into a Conversation. requestConversationInfo builds
 * the request body and sends it under the inbox given at construction. j checks the reply with
 * hasConversationInfo, then hands the raw ConversationInfoV2 to a ConversationInfoSupplier on the
 * messageCache runner and passes the result to d. Replies that fail the check go to b.
 */
package im.messages

import callback.Callback2
import com.bytedance.im.core.internal.link.handler.o
import com.bytedance.im.core.model.j_2
import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.conversation.Conversation
import im.conversation.toConversation
import com.bytedance.im.core.proto.Participant as BaseException2
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.ConversationRequest2
import proto.GetConversationInfoV2RequestBody
import com.bytedance.im.core.proto.ConversationCoreInfo as ModuleItemView
import com.bytedance.im.core.proto.ConversationSettingInfo as StringUtil
import request.ImResponse
import task.ResultCallback
import task.ResultSupplier

class GetConversationInfoHandler(
    clientContext: ClientContext,
    private val inbox: Int,
    listener: Callback2<Conversation>,
) : o<Conversation>(clientContext, IMCMD.GET_CONVERSATION_INFO_V2.value, listener) {

    override fun f(): Boolean {
        return true
    }

    /**
     * Conversion runs on the client's message runner (messageCache); d may receive null if the conversion yields none.
     */
    override fun j(item: ImResponse, doneCall: Runnable?) {
        // A successful reply still goes to b when body, get_conversation_info_v2_body or
        // conversation_info is null. The !! chain below relies on this check.
        if (hasConversationInfo(item)) {
            val conversationInfo = item.response().body!!.get_conversation_info_v2_body!!.conversation_info!!
            clientContext.messageCache
                .submit(
                    ConversationInfoSupplier(conversationInfo),
                    object : ResultCallback<Conversation?> {
                        override fun onResult(conversation: Conversation?) {
                            d(conversation)
                        }
                    })
        } else {
            b(item)
        }
    }

    /**
     * conversationId, shortId, conversationType and ext are all sent as given. Values in ext may
     * be null.
     */
    fun requestConversationInfo(
        conversationId: String,
        shortId: Long,
        conversationType: Int,
        ext: Map<String, String?>
    ) {
        val infoRequest = GetConversationInfoV2RequestBody.Builder()
            .conversationId(conversationId)
            .conversationShortId(shortId)
            .conversationType(conversationType)
            .ext(ext)
            .build()

        // The body is keyed by the same IMCMD value the handler was constructed with.
        val request = ConversationRequest2.Builder()
            .putBody(IMCMD.GET_CONVERSATION_INFO_V2.value, GetConversationInfoV2RequestBody.ADAPTER, infoRequest)
            .build()

        // No trailing params are passed, and j never reads item.params().
        m(
            inbox,
            request,
            null,
        )
    }

    /**
     * Each level is tested in order, so a null at any depth returns false instead of throwing.
     */
    protected fun hasConversationInfo(item: ImResponse): Boolean {
        return item.isSuccess()
                && item.response().body != null
                && item.response().body!!.get_conversation_info_v2_body != null
                && item.response().body!!.get_conversation_info_v2_body!!.conversation_info != null
    }

    /**
     * Wraps one ConversationInfoV2 so the conversion can run on the messageCache runner. Its
     * nullable result type matches the callback in j.
     */
    private class ConversationInfoSupplier(
        private val conversationInfoV2: ConversationInfoV2
    ) :
        ResultSupplier<Conversation?> {

        override fun get(): Conversation? {
            // toConversation takes null as its first argument, and the three mappers below supply
            // the model conversions.
            return conversationInfoV2.toConversation(
                null,
                ConversationModelMapper,
                MessageMapper,
                ConversationInfoMapper,
            )
        }

        /**
         * These are stateless singletons. Each one forwards to a j_2 helper and passes null for
         * the argument it does not fill.
         */
        object ConversationModelMapper : (ModuleItemView) -> j_2 {
            override fun invoke(it: ModuleItemView): j_2 = com.bytedance.im.core.internal.utils.j_2.b(
                it.conversation_id,
                null,
                it
            )
        }

        object MessageMapper : (StringUtil?) -> com.bytedance.im.core.model.o {
            override fun invoke(it: StringUtil?): com.bytedance.im.core.model.o =
                com.bytedance.im.core.internal.utils.j_2.c(null, it)
        }

        object ConversationInfoMapper : (BaseException2?) -> ConversationMember? {
            override fun invoke(it: BaseException2?): ConversationMember? =
                com.bytedance.im.core.internal.utils.j_2.d(null, it)
        }
    }
}
