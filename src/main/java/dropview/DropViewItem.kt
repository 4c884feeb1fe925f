package dropview

/**
 * line shows a divider above the item; an unreadCount above zero shows the badge.
 */
open class DropViewItem(
    val text: String,
    val line: Boolean = false,
    val isVisible: Boolean = true,
    val isNew: Boolean = false,
    val unreadCount: Int = 0
)
