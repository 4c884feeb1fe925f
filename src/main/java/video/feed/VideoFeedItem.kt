/*
 * Wraps a Video as a diffable list entry. Two entries are the same item when their videos share an
 * itemId, while content comparison defers to the DiffableItem default.
 */
package video.feed

import diff.DiffableItem
import seller.data.livestream.Video

data class VideoFeedItem(val video: Video) : DiffableItem {

    override fun isSameItem(other: DiffableItem): Boolean {
        // A non-VideoFeedItem never counts as the same item.
        return if (other !is VideoFeedItem) false
        else return video.itemId == other.video.itemId
    }

    override fun isContentSame(other: DiffableItem): Boolean {
        return super.isContentSame(other)
    }
}
