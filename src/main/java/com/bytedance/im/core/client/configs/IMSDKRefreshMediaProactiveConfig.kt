package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * [Thumbnail Refresh Ahead]主动刷新图片和视频的资源
 */
@Keep
class IMSDKRefreshMediaProactiveConfig constructor(

    /**
     * 是否开启该功能
     */
    @SerializedName("enabled")
    val enabled: Boolean = false,

    /**
     * key是消息类型，value表示消息停留时长，单位：毫秒
     */
    @SerializedName("msg_types_with_delay")
    val msgTypesWithDelay: Map<Int, Long> = mapOf(),

    /**
     * 是否仅在链接异常时才检测链接
     */
    @SerializedName("require_ws_disconnect")
    val requireWsDisconnect: Boolean = false,
)
