/*
 * Component contract exposing one Flow of UIConversation lists for a list screen to collect.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import chat2.UIConversation

import kotlinx.coroutines.flow.Flow

interface StarredListComponentApi : IPigeonComponentApi {
    fun starredListFlow(): Flow<List<UIConversation>>
}
