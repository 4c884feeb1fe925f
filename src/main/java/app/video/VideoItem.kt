/*
 * Diffable list row for a product video, matched by id alone; the content and payload checks fall
 * back to the DiffableItem defaults.
 */
package app.video

import app.codes.ProductInfo2
import diff.DiffableItem

data class VideoItem(
    val id: String,
    val productId: String,
    val productName: String,
    val autoGenTaskId: String,
    val cover: String,
    val duration: Long,
    val videoType: ProductInfo2?, // 视频类型
    val genVideoTypeDesc: String?,
) : DiffableItem {

    /**
     * Only the id counts, so two items with the same id but different covers are the same item.
     */
    override fun isItemSame(other: DiffableItem): Boolean {
        return other is VideoItem && this.id == other.id
    }

    override fun getChangePayload(other: DiffableItem): Any? {
        return super.getChangePayload(other)
    }

    override fun isContentSame(other: DiffableItem): Boolean {
        return super.isContentSame(other)
    }
}
