/*
 * Data-class view model for a setup task cell built from SetUpTaskData. The generated equals and
 * hashCode cover all nine properties. The change payload is simply the other item passed in.
 */
package app.cell

import common.Button
import common.Icon
import common.RichText
import diff.DiffableItem

data class SetUpTaskCellVO(
    val icon: Icon?,
    val button: Button?,
    val title: String?,
    val richSubtitle: RichText?,
    val trackParams: Map<String, Any>?,
    val data: SetUpTaskData?,
    val backgroundColor: List<String>?,
    val strokeColor: String?,
    val key: String?,
) : DiffableItem {
    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

}
