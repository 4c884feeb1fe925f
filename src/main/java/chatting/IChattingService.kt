package chatting

import android.content.Context

/**
 * The chat module's entry that the notification page's tip calls when the app may not notify: it
 * takes the user to the system page where this app's notifications are turned on.
 */
interface IChattingService {
    fun initialize(context: Context?)
}
