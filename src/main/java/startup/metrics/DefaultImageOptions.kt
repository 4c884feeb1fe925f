package startup.metrics

import android.content.Context
import app.message.request.InboxTrigger
import im.client.ClientContext
import logging.EventLogger
import org.json.JSONObject

/**
 * The client's conversation store (ImContext.conversationDao): at login the store (ImContext.eventBus)
 * takes every conversation of the conversation table, at logout it is emptied; the table keeps no last
 * message or core and setting info: each conversation read takes its last shown message from the message
 * table, and those without their info wait for it, synced from the server (SyncController); the socket's
 * connects and failures go to the event log that [init] hands in.
 */
class DefaultImageOptions(private val client: ClientContext) : ImageOptions {

    @Volatile
    private var eventLogger: EventLogger? = null

    override fun init(context: Context, eventLogger: EventLogger?) {
        this.eventLogger = eventLogger
    }

    override fun onLogin() {
        val coreServices = client.storage.statsCollector.coreServices
        val stored = coreServices.transport.queryConversations(0, Int.MAX_VALUE, true).result.orEmpty()
        stored.forEach { it.lastShowMessage = it.conversationId?.let(coreServices.heartbeatMode::findLastShowMessage) }
        client.storage.eventBus.addConversations(stored)
        stored.filter { it.settingInfo == null }.groupBy { it.inboxType }.forEach { (inbox, waiting) ->
            client.storage.syncController.sync(inbox, waiting.mapNotNull { it.conversationId }, InboxTrigger.UNKNOWN, null)
        }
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
