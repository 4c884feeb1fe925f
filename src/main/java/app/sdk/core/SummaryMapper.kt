/*
 * Maps an event record to a SentEvent, taking kind from sessionId and lastSentDate from timestamp.
 */
package app.sdk.core

fun EventRecord<out Identifiable>.toSummary(): SentEvent = SentEvent(
    kind = this.sessionId,
    lastSentDate = this.timestamp
)
