/*
 * Drop-down cell for one conversation group, adding a group type to DropViewItem. Each with method
 * returns a modified copy rather than changing this one, so instances stay immutable.
 * withCountLabel rebuilds the text from the group's localized name and a count.
 */
package conversation.list

import app.registry.ServiceRegistry
import app.res.StringResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import dropview.DropViewItem as DropCellItem

/**
 * The overridden properties are also passed up to the DropViewItem constructor, so the parent
 * receives the same values.
 */
data class GroupDropCellItem(
    override val text: String,
    override val line: Boolean = false,
    override val isVisible: Boolean = true,
    override val isNew: Boolean = false,
    override val unreadCount: Int = 0,
    val groupType: ConversationGroupType
) : DropCellItem(text, line, isVisible, isNew, unreadCount) {
    fun withIsNew(newStatus: Boolean) =
        copy(isNew = newStatus)

    fun withUnreadCount(unreadCount: Int) =
        copy(unreadCount = unreadCount)

    fun withIsVisible(isVisible: Boolean) =
        copy(isVisible = isVisible)

    /**
     * Replaces text with the group name and num in parentheses, so UNREAD with 3 becomes the
     * unread string followed by " (3)".
     */
    fun withCountLabel(num: Int): GroupDropCellItem {
        // Each call looks up the registered app context again. UNKNOWN, STAR and HISTORY fall to
        // the empty label, so for them text becomes " (num)".
        val label: String = when (groupType) {
            ConversationGroupType.CURRENT -> {
                ServiceRegistry.first<IAppContextProvider>().context.getString(StringResources.group_current)
            }
            ConversationGroupType.UNREAD -> {
                ServiceRegistry.first<IAppContextProvider>().context.getString(StringResources.group_unread)
            }
            ConversationGroupType.UN_REPLY -> {
                ServiceRegistry.first<IAppContextProvider>().context.getString(StringResources.group_un_reply)
            }
            ConversationGroupType.DUE_SOON -> {
                ServiceRegistry.first<IAppContextProvider>().context.getString(StringResources.group_due_soon)
            }
            ConversationGroupType.HIGH_PRIORITY -> {
                ServiceRegistry.first<IAppContextProvider>().context.getString(StringResources.group_high_priority)
            }
            ConversationGroupType.UNASSIGNED -> {
                ServiceRegistry.first<IAppContextProvider>().context.getString(StringResources.group_unassigned)
            }
            else -> ""
        }
        val labelWithCount = "$label ($num)"
        return copy(text = labelWithCount)
    }
}
