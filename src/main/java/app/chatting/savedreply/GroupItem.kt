/*
 * Wraps a QuickReplyGroup so it can serve as a DiffableItem.
 */
package app.chatting.savedreply

import diff.DiffableItem
import im.cs.data.QuickReplyGroup

class GroupItem(val group: QuickReplyGroup) : DiffableItem
