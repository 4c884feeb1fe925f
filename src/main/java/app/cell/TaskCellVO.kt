/*
 * Describes one task row with a type, icon, title, plain and rich subtitles, an optional button
 * and a key. Content equality and hashing cover all seven fields, and a change payload is the new
 * item itself.
 */
package app.cell

import common.Button
import common.Icon
import common.RichText
import app.enums.CellType
import diff.DiffableItem

class TaskCellVO(
    val cellType: CellType?,
    val icon: Icon?,
    val title: String?,
    val subtitle: String?,
    val button: Button?,
    val richSubtitle: RichText?,
    val key: String?,
) : DiffableItem {
    /**
     * The payload is the whole new item, so a receiver must read every field again.
     */
    override fun getChangePayload(other: DiffableItem): Any = other

    /**
     * Identical keys do not make two rows equal here: any one of the seven fields differing, even
     * only the button or icon, makes equals return false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskCellVO) return false

        if (cellType != other.cellType) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (button != other.button) return false
        if (richSubtitle != other.richSubtitle) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order equals checks them, each null adding 0 before the
        // multiply by 31.
        var result = cellType?.hashCode() ?: 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (richSubtitle?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaskCellVO(" +
            "cellType=$cellType, " +
            "icon=$icon, " +
            "title=$title, " +
            "subtitle=$subtitle, " +
            "button=$button, " +
            "richSubtitle=$richSubtitle, " +
            "key=$key)"
    }
}
