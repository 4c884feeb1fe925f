/*
 * Component contract exposing a single stream of UIConversation lists, as a Flow that callers
 * collect.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import chat2.UIConversation

import kotlinx.coroutines.flow.Flow

interface DueSoonListComponentApi: IPigeonComponentApi {
    fun dueSoonListFlow(): Flow<List<UIConversation>>
}
