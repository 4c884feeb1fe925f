package app.im.usecase

import app.message.usecase.NewMsgNotifyUseCase
import proto.CommonResponse

/**
 * The center's NEW_MSG_NOTIFY for an inbox: the notify is checked and handed to that inbox's receive buffer
 * (NewMsgNotifyUseCase), whose pulls go back through the center.
 */
internal suspend fun handleNewMsgNotifyWithInbox(useCaseCenter: DefaultIMUseCaseCenter, response: CommonResponse) {
    processNewMsgNotify(useCaseCenter, response, response.inbox_type ?: DEFAULT_INBOX)
}

/**
 * A NEW_MSG_NOTIFY without an inbox: the use case reports it invalid (no inbox type) and buffers nothing; the default
 * inbox's buffer is handed only because the use case takes one.
 */
internal suspend fun handleNewMsgNotify(useCaseCenter: DefaultIMUseCaseCenter, response: CommonResponse) {
    processNewMsgNotify(useCaseCenter, response, DEFAULT_INBOX)
}

private const val DEFAULT_INBOX = 0

private suspend fun processNewMsgNotify(useCaseCenter: DefaultIMUseCaseCenter, response: CommonResponse, inbox: Int) {
    val buffer = useCaseCenter.retryManager.queryMessagesByInbox(inbox, MessageBufferCallback(useCaseCenter))
    NewMsgNotifyUseCase.create(useCaseCenter.clientContext).processAndNotify(response, buffer)
}
