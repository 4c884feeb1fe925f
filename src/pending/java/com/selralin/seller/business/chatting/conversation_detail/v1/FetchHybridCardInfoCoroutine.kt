/*
 * Fetches one hybrid card through either the repository or the hybrid card SDK's card service, and
 * after a successful fetch passes the view model's last message list back to updateMessageList.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.hybrid.HybridCardManager
import kotlinx.coroutines.CoroutineScope

internal class FetchHybridCardInfoCoroutine(
    private val useSdk: Boolean,
    private val sdkKey: String,
    private val cardId: Long,
    private val cardType: String,
    private val cardPayload: String,
    private val viewModel: ConversationDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // useSdk picks the path, and sdkKey is used only on the SDK path; that path counts as
        // fetched when fetchCard returns a non-null result.
        val fetched = if (!useSdk) {
            viewModel.hybridCardRepository.fetchHybridCard(cardId, cardType, cardPayload)
        } else {
            // Without the SDK or its card service nothing is fetched
            HybridCardManager.getSdk()?.getCardService()?.fetchCard(sdkKey, cardId, cardType, cardPayload) != null
        }
        if (fetched) {
            val messages = viewModel.lastMessageList
            // When no earlier message list exists, a successful fetch leads to no update.
            if (messages != null) {
                viewModel.updateMessageList(messages)
            }
        }
    }
}
