package app.im.usecase

import com.bytedance.im.core.model.Message2

/**
 * The center's gap check of a conversation's messages (resolveMessagesGapsAndCheckMissing): the gap resolver
 * (ConversationApi.syncState) checks the messages from the check range's first index, checking completeness and
 * resolving the gaps as asked; a reset of the checked ranges first makes the ranges already checked count again.
 */
internal suspend fun resolveMessagesGapsWithRange(
    resetCheckedRangeConfig: Boolean,
    useCaseCenter: DefaultIMUseCaseCenter,
    conversationId: String,
    inboxType: Int,
    messageList: List<Message2>,
    checkRange: Long,
    actionCompletenessCheck: Boolean,
    actionResolve: Boolean
) {
    val resolver = useCaseCenter.retryManager.syncState
    if (resetCheckedRangeConfig) {
        resolver.resolveGaps()
    }
    resolver.syncMessages(conversationId, inboxType, messageList, checkRange, actionCompletenessCheck, actionResolve)
}
