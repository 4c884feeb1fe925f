/*
 * Wraps one save step as a suspend function of a coroutine scope: invoking it passes the stored
 * index, server time and conversation info to the use case's saveSingleConversation and returns
 * its Conversation-and-Boolean pair.
 */
package com.bytedance.im.core.internal.link.usecase.getconversationinfo

import android.util.Pair
import com.bytedance.im.core.model.Conversation
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import com.bytedance.im.core.proto.ConversationInfoV2 as ConversationInfo

internal class LoadConversationPairContinuation(
    private val useCase: GetConversationInfoListWithoutMsgUseCase,
    private val i: Int,
    private val serverTime: Long,
    private val convInfo: ConversationInfo,
    private val conversationInfoKey: AtomicReference<String?>,
) : suspend (CoroutineScope) -> Pair<Conversation, Boolean> {

    /**
     * The key is read from the AtomicReference only at invocation, so a value set after
     * construction is the one used; the scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope): Pair<Conversation, Boolean> =
        useCase.saveSingleConversation.invoke(i, serverTime, convInfo, conversationInfoKey.get())
}
