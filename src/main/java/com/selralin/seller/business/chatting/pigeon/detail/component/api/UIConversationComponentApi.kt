package com.selralin.seller.business.chatting.pigeon.detail.component.api

import chat2.UIConversation
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

/**
 * 会话相关接口
 */
interface UIConversationComponentApi : IPigeonComponentApi {
    /**
     * 获取当前会话UIConversation
     */
    fun getUiConversation(): UIConversation?

    /**
     * 确保当前会话UIConversation
     */
    suspend fun ensureCurrentConversation(): UIConversation?

    /**
     * Suspends and returns nothing; use ensureCurrentConversation when a non-null UIConversation
     * is needed.
     */
    suspend fun prepareConversation()
}
