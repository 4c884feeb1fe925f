/*
 * Component contract offering one cold-or-hot Flow of UIConversation lists that callers must
 * collect to read.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import chat2.UIConversation

import kotlinx.coroutines.flow.Flow

interface HistoryListComponentApi: IPigeonComponentApi {
    fun historyListFlow(): Flow<List<UIConversation>>
}
