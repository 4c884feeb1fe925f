package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The conversation info consistency check (ConversationInfoConsistencyUseCase): off by default;
 * when on, a sampled check runs at most once per interval over up to checkLimit conversations and
 * compares the fields listed in mismatchFields (ConsistencyField titles).
 */
@Keep
data class IMSDKConversationInfoConsistencyConfig(
    @SerializedName("enable")
    val isEnabled: Boolean = false,

    @SerializedName("sampling_rate")
    val samplingRate: Double = 0.0,

    @SerializedName("check_interval")
    val checkInterval: Long = 0,

    @SerializedName("check_limit")
    val checkLimit: Int = 0,

    @SerializedName("mismatch_fields")
    val mismatchFields: List<String> = emptyList(),
)
