/*
 * Gson-mapped badge settings: whether to show, a count, and the count's cap.
 */
package app.welrilix

import com.google.gson.annotations.SerializedName

data class RedDot(
    @SerializedName("show")
    val show: Boolean? = false,
    @SerializedName("max_count")
    val maxCount: Int? = null,
    @SerializedName("count")
    val count: Int? = null
)
