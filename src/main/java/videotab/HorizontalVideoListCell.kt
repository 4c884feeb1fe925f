/*
 * Diffable cell wrapping scene content; two cells count as the same item when their sceneType
 * values match.
 */
package videotab

import diff.DiffableItem
import seller.data.livestream.SceneTypeContent

data class HorizontalVideoListCellVO(val data: SceneTypeContent) : DiffableItem {
    override fun isSameItem(other: DiffableItem): Boolean {
        return other is HorizontalVideoListCellVO && this.data.sceneType == other.data.sceneType
    }
}
