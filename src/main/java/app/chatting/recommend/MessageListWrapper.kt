/*
 * Holds a list of QuickReply items in one read-only property.
 */
package app.chatting.recommend

import im.cs.data.QuickReply

class MessageListWrapper(val quickReplys: List<QuickReply>)
