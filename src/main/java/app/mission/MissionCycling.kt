/*
 * A Gson-mapped pair of an optional period tag and optional completion-status text, both null by
 * default.
 */
package app.mission

import com.google.gson.annotations.SerializedName
import common.RichText
import common.Tag

data class MissionCycling(
    @SerializedName("period")
    val period: Tag? = null,
    @SerializedName("complete_status")
    val completeStatus: RichText? = null
)
