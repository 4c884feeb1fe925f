package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults leave this check off, with no inboxes listed and a zero interval and limit.
 */
@Keep
data class IMSDKStatusMessageCompletenessConfig(

    @c_2("enable")
    val isEnabled: Boolean = false,

    @c_2("enable_check_inboxes")
    val enabledInboxes: List<Int> = emptyList(),

    @c_2("check_interval")
    val checkInterval: Long = 0,

    @c_2("check_limit")
    val checkLimit: Int = 0,

)
