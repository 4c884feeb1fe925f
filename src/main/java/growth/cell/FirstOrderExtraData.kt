/*
 * Holds the reward and progress that FirstOrderTaskCellFactory parses from a cell item's JSON
 * data.
 */
package growth.cell

import com.google.gson.annotations.SerializedName
import seller.Progress
import seller.Reward

data class FirstOrderExtraData(
    @SerializedName("reward")
    val reward: Reward?,
    @SerializedName("progress")
    val progress: Progress?,
)
