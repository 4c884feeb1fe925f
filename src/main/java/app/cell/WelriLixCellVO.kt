/*
 * Diffable jump-title row item. Rows count as the same row when their keys are equal, null keys
 * included, and the other item is returned as the change payload.
 */
package app.cell

import diff.DiffableItem

data class WelriLixCellVO(
    val title: String?,
    val subTitle: String?,
    val iconUrl: List<String>?,
    val action: String?,
    val key: String?,
    val trackParams: Map<String, Any>?,
    val data: WelriLixCellData?
) : DiffableItem {
    override fun areItemsTheSame(other: DiffableItem): Boolean {
        if (other !is WelriLixCellVO) {
            return false
        }

        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
