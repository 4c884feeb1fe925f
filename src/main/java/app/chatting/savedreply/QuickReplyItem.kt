/*
 * Pairs a QuickReplyGroup with its GroupAction, icon, name, enabled flag and PageSource as a
 * DiffableItem.
 */
package app.chatting.savedreply

import diff.DiffableItem
import im.cs.data.QuickReplyGroup

class QuickReplyItem(
    val group: QuickReplyGroup,
    val type: GroupAction,
    val icon: Int,
    val name: Int,
    val enable: Boolean,
    val pageFrom: PageSource
) : DiffableItem
