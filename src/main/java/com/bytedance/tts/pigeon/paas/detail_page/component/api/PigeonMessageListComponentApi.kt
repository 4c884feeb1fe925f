/*
 * Declares the component API for a conversation's message list. It covers initialising the list,
 * paging to older and newer messages, and observing the list and its load states through flows.
 * Initialisation progress is reported by initStatusFlow as a MessageListStatus.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.api

import chat3.Message2
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import im.message.LoadState
import im.message.listener.EmptyMessageListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface PigeonMessageListComponentApi : IPigeonComponentApi {

    fun initMessageList()

    fun initStatusFlow(): StateFlow<MessageListStatus>
    fun loadOlderStatusFlow(): StateFlow<LoadState>
    fun loadNewerStatusFlow(): StateFlow<LoadState>

    suspend fun loadOlderMessages()
    suspend fun loadNewerMessages()
    fun messageListFlow(): Flow<List<Message2>>

    fun setCommonMessageObserver(listener: EmptyMessageListener?)

    /**
     * Initial and ready are stateless objects; only ErrorStatus is instantiated, carrying which
     * MessageListError occurred.
     */
    sealed class MessageListStatus {
        class ErrorStatus(val errorReason: MessageListError) : MessageListStatus()
        object InitialStatus : MessageListStatus()
        object ReadyStatus : MessageListStatus()
    }

    enum class MessageListError(reason: String) {
        IllegalStatus("conversation in illegal status"),
        ConversationNotFound("Unable to find conversation"),
        InitMsgFail("Failed to init message list")
    }
}
