/*
 * Declares a video component contract: a fetch keyed by message, conversation and video id with an
 * onlyClear flag, and a lookup by id that may return null.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import com.bytedance.tts.pigeon.model.VideoMessageExtra

/**
 * 视频详情相关接口
 */
interface VideoInfoComponentApi : IPigeonComponentApi {
    fun fetchVideoInfo(msgId: String, conversationId: String, vid: String, onlyClear: Boolean)

    fun getVideoInfo(id: String): VideoMessageExtra?
}
