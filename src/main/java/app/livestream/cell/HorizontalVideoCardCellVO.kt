/*
 * A cell holding one Video for a horizontal card list, with two levels of sameness for diffing.
 */
package app.livestream.cell

import diff.DiffableItem
import seller.data.livestream.Video

class HorizontalVideoCardCellVO(val video: Video) : DiffableItem {

    /**
     * Two cells are the same item when their videos have equal itemId, even if other video fields
     * differ; any other DiffableItem type is never the same item.
     */
    override fun isSameItem(other: DiffableItem): Boolean {
        if (other is HorizontalVideoCardCellVO) {
            return video.itemId == other.video.itemId
        }
        return false
    }

    override fun toString(): String {
        return "HorizontalVideoCardCellVO(video=$video)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalVideoCardCellVO) return false

        if (video != other.video) return false

        return true
    }

    override fun hashCode(): Int {
        return video.hashCode()
    }


}
