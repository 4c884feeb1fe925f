/*
 * Diffable live-row item whose rows match by key alone, so two rows that both have null keys count
 * as the same row.
 */
package app.cell

import common.Icon
import diff.DiffableItem

data class LiveCellVO(
    val extraInfo: LiveExtraInfo,
    val icon: Icon?,
    val title: String?,
    val subtitle: String?,
    val action: String?,
    val key: String?,
) : DiffableItem {
    override fun areItemsTheSame(other: DiffableItem): Boolean {
        if (other !is LiveCellVO) return false
        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
