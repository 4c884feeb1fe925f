/*
 * Immutable banner cell model for diffing, whose change payload is the other item itself, handed
 * over whole.
 */
package dynamiclist.cell

import common.Button
import common.Icon
import common.RichText
import diff.DiffableItem

data class RSSBannerCellVO (
    val icon: Icon?,
    val button: Button?,
    val richTitle: RichText?,
    private val trackParams: Map<String, Any?>?,
    val key: String?
): DiffableItem {
    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
