package startup.metrics

import android.content.Context
import logging.EventLogger

/**
 * The client's conversation store (ImContext.conversationDao): set up when the client is built,
 * started and stopped with the login, and told when the socket connects or fails.
 */
interface ImageOptions {
    fun init(context: Context, eventLogger: EventLogger?)

    fun onLogin()

    fun onLogout()

    fun onWsConnSuccess()

    fun onWsConnFailed()
}
