package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both query optimisations default to off unless set to true.
 */
@Keep
data class LastShowMessageQueryOptimisationConfig(
    @c_2("index_last_show_msg_query")
    val enableIndexLastShowMessageQuery: Boolean = false,
    @c_2("remove_unused_ext")
    val removeUnusedExt: Boolean = false,
)
