package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * - [isEnabled]                      是否开启下行有序 buffer
 * - [bufferItemTimeout]              有序 Buffer 中单个元素超时时间
 * - [shouldTriggerPullWhenCursorTooOld]          当 IM 下发的 cursor 差距过大的时候，在消息插入成功之后是否需要通过 pull 补拉
 * - [shouldSaveMessageWhenCursorTooOld]          当 IM 下发的 cursor 差距过大的时候，是否需要将通过 push/pull 拉取到的消息写入 DB 中
 * */
@Keep
data class IMSDKOutOfOrderPushConfig(
        @SerializedName("enable")
        val isEnabled: Boolean = false,

        @SerializedName("buffer_item_timeout")
        val bufferItemTimeout: Long = 0L,

        @SerializedName("max_buffer_size")
        val maxBufferSize: Int = 0,

        @SerializedName("should_save_message_when_cursor_too_old")
        val shouldSaveMessageWhenCursorTooOld: Boolean = false,

        @SerializedName("should_trigger_pull_when_cursor_too_old")
        val shouldTriggerPullWhenCursorTooOld: Boolean = false,
)
