/*
 * List item for a spark cell carrying an action, a raw data string, a private height and a
 * required user id. Diffing matches items by key, and the other item serves as the change payload.
 */
package app.cell

import diff.DiffableItem

data class SparkCellVO(
    val action: String?,
    val data: String?,
    val key: String?,
    private val height: Int?,
    val userId: String,
) : DiffableItem {

    override fun isSameItem(other: DiffableItem): Boolean {
        if (other !is SparkCellVO) return false
        return key == other.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    // Contents are never treated as unchanged
    override fun isSameContent(other: DiffableItem): Boolean {
        return false
    }
}
