package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * - [isEnabled] 此兜底逻辑是否生效
 * - [shouldReconnectWebSocket] 兜底是否触发 ws 重连
 * - [delayBetweenWsReconnections] ws 重连间隔
 * */
@Keep
data class IMSDKInvalidTokenStatusCodeFixV2Config(
        @SerializedName("enable")
        val isEnabled: Boolean = false,

        @SerializedName("should_retry_http")
        val shouldRetryHttp: Boolean = false,

        @SerializedName("should_reconnect_web_socket")
        val shouldReconnectWebSocket: Boolean = false,

        @SerializedName("delay_between_reconnections")
        val delayBetweenWsReconnections: Long = 0L,

        @SerializedName("delay_between_token_refresh")
        val delayBetweenTokenRefreshes: Long = 0L,

        @SerializedName("should_refresh_token")
        val shouldRefreshToken: Boolean = false
)
