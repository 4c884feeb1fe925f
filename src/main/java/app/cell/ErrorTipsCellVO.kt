/*
 * Error-tips list item whose diff identity is its key.
 */
package app.cell

import diff.DiffableItem
import common.RichText

data class ErrorTipsCellVO(
        val iconUrls: List<String>?,
        val backgroundColor: String?,
        val richText: RichText?,
        val richTitle: RichText?,
        val key: String?
) : DiffableItem {
    /**
     * Counts as the same item only when other is an ErrorTipsCellVO with an equal key, so two null
     * keys also match.
     */
    override fun isItemSame(other: DiffableItem): Boolean {
        val newVo = other as? ErrorTipsCellVO ?: return false
        return key == newVo.key
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

}
