/*
 * Gson model for a mission cell's content: countdown and reward tags, progress, a header as plain
 * text and as MissionHeader, cycling info and a rich-text total remaining. Every field is
 * nullable.
 */
package app.mission

import com.google.gson.annotations.SerializedName
import common.RichText
import common.Tag
import seller.Progress

data class MissionCellData (
    @SerializedName("countdown")
    val countDown : Tag?,

    @SerializedName("reward")
    val reward: Tag?,

    @SerializedName("progress")
    val progress: Progress?,

    @SerializedName("mission_header_text")
    val missionHeaderText: String?,

    @SerializedName("mission_header")
    val missionHeader: MissionHeader?,

    @SerializedName("cycling")
    val cycling: MissionCycling?,

    @SerializedName("total_remain")
    val totalRemain: RichText?,
)
