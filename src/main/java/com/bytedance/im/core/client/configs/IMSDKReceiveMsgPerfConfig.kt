package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * [消息接收性能监控]新消息接收性能监控
 * */
@Keep
data class IMSDKReceiveMsgPerfConfig(

    @c_2("enable")
    val isEnabled: Boolean = false,

    @c_2("supported_receive_types")
    val supportedReceiveTypes: List<String> = listOf("pull", "ws"),

    @c_2("supported_inbox_types")
    val supportedInboxTypes: List<Int> = listOf(3),

    @c_2("general_timeout_ms")
    val generalTimeoutMs: Long = 20 * 1000L,

    @c_2("perf_check_interval_ms")
    val generalCheckIntervalMs: Long = 12 * 60 * 60 * 1000L,

    @c_2("ws_burst_window_ms")
    val wsBurstWindowMs: Long = 5 * 1000L,

    @c_2("ws_burst_threshold")
    val wsBurstThreshold: Int = 100,

    @c_2("ws_burst_timeout_ms")
    val wsBurstTimeoutMs: Long = 10 * 1000L,

    @c_2("ws_check_interval_ms")
    val wsCheckIntervalMs: Long = 10 * 60 * 1000L,
)
