/*
 * Section title list item. Diffing treats items with equal keys as the same and passes the new
 * item as the change payload.
 */
package app.cell

import diff.DiffableItem

data class SectionTitleCellVO(
        val title: String?,
        val key: String?,
        val data: SectionTitleCellData?
) : DiffableItem {

    override fun isItemSame(other: DiffableItem): Boolean {
        val newVo = other as? SectionTitleCellVO ?: return false
        return key == newVo.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
