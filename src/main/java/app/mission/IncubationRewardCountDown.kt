/*
 * Gson model pairing an optional title with an optional countdown Tag.
 */
package app.mission

import com.google.gson.annotations.SerializedName
import common.Tag

data class IncubationRewardCountDown(
    @SerializedName("title")
    val title: String?,
    @SerializedName("countdown")
    val countDown: Tag?,
)
