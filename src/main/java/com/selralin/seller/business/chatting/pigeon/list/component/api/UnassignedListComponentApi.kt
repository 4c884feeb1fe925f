/*
 * Component contract exposing one Flow of UIConversation lists, collected by callers to obtain the
 * rows.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import chat2.UIConversation

import kotlinx.coroutines.flow.Flow

interface UnassignedListComponentApi: IPigeonComponentApi {
    fun unassignedListFlow(): Flow<List<UIConversation>>
}
