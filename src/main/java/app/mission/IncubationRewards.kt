/*
 * Gson model grouping a titled list of reward Tags, both optional.
 */
package app.mission

import com.google.gson.annotations.SerializedName
import common.Tag

data class IncubationRewards(
    @SerializedName("title")
    val title: String?,
    @SerializedName("rewards")
    val rewards: List<Tag>?,
)
