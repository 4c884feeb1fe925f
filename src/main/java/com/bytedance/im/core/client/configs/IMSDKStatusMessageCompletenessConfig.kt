/*
 * Holds Gson-mapped settings for a status-message completeness check.
 */
package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every default is off or empty: disabled, no inboxes, and zero for both the interval and the
 * limit.
 */
@Keep
data class IMSDKStatusMessageCompletenessConfig(

    @SerializedName("enable")
    val isEnabled: Boolean = false,

    @SerializedName("enable_check_inboxes")
    val enabledInboxes: List<Int> = emptyList(),

    @SerializedName("check_interval")
    val checkInterval: Long = 0,

    @SerializedName("check_limit")
    val checkLimit: Int = 0,

)
