/*
 * Holds the banner fields read from a cell item; data-class equality compares every field.
 */
package dynamiclist.cell

import common.Icon
import common.RichText
import diff.DiffableItem

data class BannerCellVO(
    val icon: Icon?,
    val richTitle: RichText?,
    val richSubTitle: RichText?,
    val data: BannerData?,
    val action: String?,
    val trackParams: Map<String, Any>?,
    val key: String?
) :
    DiffableItem {
    /**
     * The newer item itself is the change payload.
     */
    override fun getChangePayload(other: DiffableItem): Any = other

}
