/*
 * Diffable view model for an info cell, holding its background colors, column count, items and
 * key. For diffing, identity is the ordered list of item keys. Full equality compares all four
 * properties. A cell whose item keys are unchanged but whose titles differ therefore counts as the
 * same item with changed contents, and the cell's own key plays no part in identity.
 */
package app.cell

import diff.DiffableItem

class InfoCellVO(
    val backgroundColors: List<String>,
    val column: Int,
    val cellItems: List<InfoCellItem>,
    val key: String?,
) : DiffableItem {
    override fun isSameItem(other: DiffableItem): Boolean {
        if (other !is InfoCellVO) return false
        else {
            // Lists of different lengths never match. For example, two items against three fails
            // here before any key is compared.
            if (this.cellItems.size != other.cellItems.size) return false
            else {
                cellItems.forEachIndexed { index, itemInfo ->
                    if (itemInfo.key != other.cellItems[index].key) return false
                }
            }
        }
        return true
    }

    override fun getChangePayload(other: DiffableItem): Any {
        // Hands back the other VO itself as the payload, so whoever receives the payload gets the
        // whole other model.
        return other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoCellVO) return false

        if (backgroundColors != other.backgroundColors) return false
        if (column != other.column) return false
        if (cellItems != other.cellItems) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backgroundColors.hashCode()
        result = 31 * result + column
        result = 31 * result + cellItems.hashCode()
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InfoCellVO(backgroundColors=$backgroundColors, column=$column, cellItems=$cellItems, key=$key)"
    }
}
