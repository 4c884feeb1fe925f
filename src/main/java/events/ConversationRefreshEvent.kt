package events

import android.view.View
import app.conversation.ConversationItem

/**
 * The event-bus event (named by this class's name) of a long press on a conversation row: the row's
 * item, a detached copy of its view and its top edge in the window; the chat list opens the row's
 * menu there.
 */
class ConversationRefreshEvent(val item: ConversationItem, val view: View, val locationY: Float)
