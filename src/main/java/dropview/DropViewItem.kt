/*
 * Row data for the drop panel: a label, display flags and a badge count.
 */
package dropview

open class DropViewItem(
    open val text: String,
    open val line: Boolean = false,
    open val isVisible: Boolean = true,
    open val isNew: Boolean = false,
    open val unreadCount: Int = 0
)
