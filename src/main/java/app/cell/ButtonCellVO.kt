/*
 * Button cell view data; rows match by key alone, so two null keys also match, and the new
 * instance is the change payload.
 */
package app.cell

import common.Icon
import diff.DiffableItem

data class ButtonCellVO(
    val icon: Icon?,
    val title: String?,
    val action: String?,
    val key: String?,
    val data: ButtonCellData?
) : DiffableItem {

    override fun isSameItem(other: DiffableItem): Boolean {
        if (other !is ButtonCellVO) return false
        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
