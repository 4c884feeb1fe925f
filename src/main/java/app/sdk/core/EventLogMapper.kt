/*
 * Turns event records into JSON strings and into the LogParams used for a log upload. toLogParams
 * maps each record to a LogEntry whose data comes from serializeEvent. serializeEvent picks a
 * payload object by event type, and buildEventJson wraps it with the fields from
 * getCommonEventData under "metadata".
 */
package app.sdk.core

import java.util.Date
import org.json.JSONObject
import ttp.orbu.sdk.logging.LogEntry
import ttp.orbu.sdk.logging.LogParams

object EventLogMapper {

    internal fun EventRecord<out Identifiable>.serializeEvent(): String {
        // Only the two payload-carrying types serialize their payload. For any other record the
        // name goes to the JSONObject constructor, which parses it as JSON text and throws if it
        // is not.
        val eventData: JSONObject = when (this) {
            is OrbuCodeLogEvent -> payload.toJsonObject()
            is SampleEvent -> payload.toJsonObject()
            else -> JSONObject(name)
        }

        // The session id fills the "kind" field, and every event serialized here is marked as
        // sent.
        return buildEventJson(
            eventData,
            id.toString(),
            sessionId,
            timestamp,
            true
        )
    }

    private fun buildEventJson(
        metadata: JSONObject,
        id: String,
        kind: String,
        timestamp: Date,
        sent: Boolean
    ) = getCommonEventData(id, kind, timestamp, sent).run {
        put("metadata", metadata)
        toString()
    }

    private fun getCommonEventData(id: String, kind: String, timestamp: Date, sent: Boolean) =
        JSONObject().apply {
            put("operatingSystem", "android")
            put("id", id)
            put("kind", kind)
            put("timestamp", timestamp.formatIso())
            put("sent", sent)
        }

    internal fun toLogParams(
        events: List<EventRecord<out Identifiable>>,
        type: String,
        challengeHeaders: Map<String, String> = emptyMap(),
        sessionIdHeaders: Map<String, String> = emptyMap(),
        logId: String = if (Logger2.debugEnabled) "testLogId1" else "logId1"
    ): LogParams {
        Logger2.logDebug("Transform to LogParams", EventLogMapper::class.simpleName)
        val logEntries = events.map { event ->
            LogEntry(
                id = event.id.toString(),
                data = event.serializeEvent(),
                time = event.timestamp
            )
        }

        return LogParams(
            logEntries = logEntries,
            source = getDeviceHash(),
            kind = type,
            additionalHeaders = challengeHeaders.toMutableMap().apply {
                putAll(sessionIdHeaders)
            },
            logId = logId
        )
    }
}
