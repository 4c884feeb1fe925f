/*
 * Data-class view model for a setup task cell that carries SetUpTaskDataV5 details. All nine
 * properties take part in the generated equality, and the payload returned is the other item as
 * given.
 */
package app.cell

import common.Button
import common.Icon
import common.RichText
import diff.DiffableItem

data class SetUpTaskCellVOV5(
    val icon: Icon?,
    val button: Button?,
    val title: String?,
    val richSubtitle: RichText?,
    val trackParams: Map<String, Any>?,
    val data: SetUpTaskDataV5?,
    val backgroundColor: List<String>?,
    val strokeColor: String?,
    val key: String?,
) : DiffableItem {
    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

}
