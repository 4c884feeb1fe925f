/*
 * Carries one push notification: a string payload, its timestamp, a numeric message type and
 * string extras.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.PigeonPushMessage
 */
interface PigeonPushMessage {
    fun getPayload(): String
    fun getTimestamp(): Long
    fun getMessageType(): Int
    fun getExtras(): Map<String, String>
}
