/*
 * Holds one video cell's cover, video details, key and tracking map; diffing matches cells by key
 * alone and returns the other cell as the change payload.
 */
package growth.cell

import common.Icon
import diff.DiffableItem

data class VideoCellVO(
    val videoCover: Icon?,
    val videoInfo: VideoInfo?,
    val key: String?,
    val trackParams: Map<String, Any?>?
) : DiffableItem {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        if (other !is VideoCellVO) return false
        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
