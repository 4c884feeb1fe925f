/*
 * Holds the display data for a button banner cell (button, icon, rich titles, padding data, route
 * action, tracking map and key) for list diffing.
 */
package dynamiclist.cell

import common.Button
import common.Icon
import common.RichText
import diff.DiffableItem

data class ButtonBannerCellVO(
    val button: Button?,
    val icon: Icon?,
    val richTitle: RichText?,
    val richSubTitle: RichText?,
    val data: ButtonBannerData?,
    val action: String?,
    val trackParams: Map<String, Any>?,
    val key: String?,
) : DiffableItem {

    // The new item itself serves as the change payload.
    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }
}
