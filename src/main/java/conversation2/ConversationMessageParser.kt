/*
 * Turns a websocket channel message whose topic is json into either a ConversationInfo, parsed by
 * the shared Gson instance, or a plain JSONObject. Both parsers first call extractPayload, which
 * rejects other topics and decodes the payload bytes as UTF-8. Any failure is logged, reported
 * through Ensure and returned as null instead of being thrown.
 */
package conversation2

import app.compat.CompatHelper
import app.diagnostics.Ensure
import im.cs.data.ConversationInfo
import org.json.JSONObject
import pigeon.switchflow.PigeonHolder
import websocket.WsChannelMsg

object ConversationMessageParser {
    fun parseConversation(message: WsChannelMsg): ConversationInfo? {
        val payload = extractPayload(message) ?: return null
        var info: ConversationInfo? = null
        // Bad JSON leaves info null, so callers get the same null for a rejected message and for a
        // parse failure.
        runCatching {
            info = PigeonHolder.pigeonDepend.getGson().gson.fromJson(payload, ConversationInfo::class.java)
        }.onFailure {
            CompatHelper.logDebugThrowable("ConversationCommandUtil", "json parse error", it)
            Ensure.reportThrowable(it)
        }
        return info
    }

    fun parseJsonObject(message: WsChannelMsg): JSONObject? {
        val payload = extractPayload(message) ?: return null
        return kotlin.runCatching {
            JSONObject(payload)
        }.onFailure {
            CompatHelper.logDebugThrowable("ConversationCommandUtil", "json parse error", it)
            Ensure.reportThrowable(it)
        }.getOrNull()
    }

    fun extractPayload(message: WsChannelMsg): String? {
        if (message.getTopic() != "json") {
            Ensure.ensureNotReachHere("payloadType is ${message.getTopic()}")
            CompatHelper.logDebug(
                "ConversationCommandUtil", "payloadType is ${message.getTopic()}"
            )
            return null
        }
        val payload = kotlin.runCatching {
            message.getPayload().toString(Charsets.UTF_8)
        }.onFailure {
            CompatHelper.logDebugThrowable("ConversationCommandUtil", "string format error", it)
            Ensure.reportThrowable(it)
        }.getOrNull()
        // An empty string is only logged here, not turned into null, so it still reaches the
        // parsers.
        if (payload.isNullOrEmpty()) {
            CompatHelper.logDebug(
                "ConversationCommandUtil", "payload is null or empty"
            )
        }
        return payload
    }
}
