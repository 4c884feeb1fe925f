package startup.metrics

import android.content.Context
import im.client.ClientContext
import logging.EventLogger
import org.json.JSONObject

/**
 * The client's conversation store (ImContext.conversationDao): at login the store (ImContext.eventBus)
 * takes every conversation of the conversation table, at logout it is emptied; the socket's
 * connects and failures go to the event log that [init] hands in.
 */
class DefaultImageOptions(private val client: ClientContext) : ImageOptions {

    @Volatile
    private var eventLogger: EventLogger? = null

    override fun init(context: Context, eventLogger: EventLogger?) {
        this.eventLogger = eventLogger
    }

    override fun onLogin() {
        val stored = client.storage.statsCollector.coreServices.transport.queryConversations(0, Int.MAX_VALUE, true)
        client.storage.eventBus.addConversations(stored.result)
    }

    override fun onLogout() {
        client.storage.eventBus.clear()
    }

    override fun onWsConnSuccess() = logConnection(true)

    override fun onWsConnFailed() = logConnection(false)

    private fun logConnection(connected: Boolean) {
        eventLogger?.logEvent("im_ws_connection", JSONObject().put("connected", connected))
    }
}
