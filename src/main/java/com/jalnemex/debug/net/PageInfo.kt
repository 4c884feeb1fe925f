package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

/**
 * Offset and limit are sent to the server as given, with no range check.
 */
data class PageInfo(
        @SerializedName("offset")
        val offset: Int,
        @SerializedName("limit")
        val limit: Int,
)
