package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * [消息接收性能监控]新消息接收性能监控
 * */
@Keep
data class IMSDKReceiveMsgPerfConfig(

    @SerializedName("enable")
    val isEnabled: Boolean = false,

    @SerializedName("supported_receive_types")
    val supportedReceiveTypes: List<String> = listOf("pull", "ws"),

    @SerializedName("supported_inbox_types")
    val supportedInboxTypes: List<Int> = listOf(3),

    @SerializedName("general_timeout_ms")
    val generalTimeoutMs: Long = 20 * 1000L,

    @SerializedName("perf_check_interval_ms")
    val generalCheckIntervalMs: Long = 12 * 60 * 60 * 1000L,

    @SerializedName("ws_burst_window_ms")
    val wsBurstWindowMs: Long = 5 * 1000L,

    @SerializedName("ws_burst_threshold")
    val wsBurstThreshold: Int = 100,

    @SerializedName("ws_burst_timeout_ms")
    val wsBurstTimeoutMs: Long = 10 * 1000L,

    @SerializedName("ws_check_interval_ms")
    val wsCheckIntervalMs: Long = 10 * 60 * 1000L,
)
