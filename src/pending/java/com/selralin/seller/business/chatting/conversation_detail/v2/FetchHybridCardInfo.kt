/*
 * A suspend action that refreshes one hybrid card, either through the message component or through
 * the local SDK hybrid card service. After a successful fetch it pushes the view model's report
 * reason list back into state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.sdk.ChatPigeonSdk
import kotlinx.coroutines.CoroutineScope

internal class FetchHybridCardInfo(
    private val useLocal: Boolean,
    private val source: String,
    private val messageId: Long,
    private val cardType: String,
    private val cardId: String,
    private val viewModel: ConversationDetailViewModelV2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The remote path uses the Boolean that the message component returns. The local path
        // counts any non-null service result as success, so a missing SDK or service gives false.
        val suc = if (!useLocal) {
            viewModel.messageComponentProvider().get()
                .fetchHybridCard(messageId, cardType, cardId)
        } else {
            val componentApi =
                ChatPigeonSdk.getSdk()?.hybridCardService()
            componentApi?.fetchHybridCard(source, messageId, cardType, cardId) != null
        }

        if (suc) {
            // Re-apply the report reason list after a successful card update
            viewModel.reportReasonList()?.let {
                viewModel.setReportReasons(it)
            }
        }
    }
}
