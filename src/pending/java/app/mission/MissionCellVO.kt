/*
 * A diffable view model for a mission cell, whose key serves as its identity when lists are
 * diffed.
 */
package app.mission

import diff.DiffableItem
import common.Button

data class MissionCellVO(
    val title: String,
    val subtitle: String,
    val button: Button,
    val action: String,
    val trackParams: Map<String, Any>?,
    val data: ConfigHolder?,
    val backgroundColor: List<String>?,
    val strokeColor: String?,
    val key: String?
): DiffableItem {

    override fun isSameItem(other: DiffableItem): Boolean {
        if (other is MissionCellVO) {
            // Only the key is compared, so two items whose keys are both null count as the same
            // item.
            return this.key == other.key
        }
        return false
    }

    override fun getChangePayload(other: DiffableItem): Any {
        // The whole new item is returned as the payload.
        return other
    }

}
