/*
 * Drop-down cell pairing display text and a divider flag with a SortType.
 */
package conversation.list

import dropview.DropViewItem as DropCellItem

data class SortDropCellItem(
    override val text: String,
    override val line: Boolean = false,
    val sortType: SortType
) : DropCellItem(text, line)
