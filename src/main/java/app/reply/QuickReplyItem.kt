/*
 * Wraps a QuickReply so it can be used as a DiffableItem.
 */
package app.reply

import diff.DiffableItem
import im.cs.data.QuickReply

class QuickReplyItem(val item: QuickReply) : DiffableItem
