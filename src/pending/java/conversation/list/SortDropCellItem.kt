package conversation.list

import dropdown.DropCellItem

/**
 * A dropdown cell that carries the sort order it selects.
 */
data class SortDropCellItem(
    override val text: String,
    override val line: Boolean = false,
    val sortType: SortType
) : DropCellItem(text, line)
