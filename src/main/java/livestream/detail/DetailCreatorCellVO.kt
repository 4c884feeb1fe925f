/*
 * Matches cells by creator id; two cells whose creatorInfo is null on both sides also count as the
 * same item.
 */
package livestream.detail

import diff.DiffableItem
import seller.data.livestream.CreatorVideo

data class DetailCreatorCellVO(val data: CreatorVideo) : DiffableItem {

    override fun isSameItem(other: DiffableItem): Boolean {
        return if (other is DetailCreatorCellVO) {
            data.creatorInfo?.id == other.data.creatorInfo?.id
        } else {
            false
        }
    }
}
