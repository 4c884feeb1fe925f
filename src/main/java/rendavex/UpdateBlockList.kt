package rendavex

import com.google.gson.annotations.SerializedName

/**
 * The packages whose resources must not be updated, per update queue; empty lists when the
 * setting holds none.
 */
data class UpdateBlockList(
    @SerializedName("launch_queue_block_list")
    val launchQueueBlockList: List<String> = emptyList(),
    @SerializedName("poll_queue_block_list")
    val pollQueueBlockList: List<String> = emptyList(),
)
