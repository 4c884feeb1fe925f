/*
 * Holds two Gson-mapped switches, both off by default: indexed last-shown-message queries and
 * removal of unused ext data.
 */
package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LastShowMessageQueryOptimisationConfig(
    @SerializedName("index_last_show_msg_query")
    val enableIndexLastShowMessageQuery: Boolean = false,
    @SerializedName("remove_unused_ext")
    val removeUnusedExt: Boolean = false,
)
