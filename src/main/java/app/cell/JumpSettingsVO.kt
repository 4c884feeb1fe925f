/*
 * List item for a jump setting cell; diffing matches items by key alone, and the change payload is
 * simply the other item.
 */
package app.cell

import common.Image
import diff.DiffableItem

data class JumpSettingsVO(
    val icon: Image?,
    val title: String?,
    val data: JumpSettingsCellData?,
    val key: String?,
    val action: String?
) : DiffableItem {

    override fun isSameItem(other: DiffableItem): Boolean {
        if (other !is JumpSettingsVO) return false
        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
