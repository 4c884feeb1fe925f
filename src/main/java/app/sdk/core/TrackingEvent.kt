/*
 * Outcome of a tracking step: nothing happened, or events of one kind were sent.
 */
package app.sdk.core

internal sealed class TrackingEvent {
    object NoEvent : TrackingEvent()
    data class SentEvents(val kind: String, val events: List<String>) : TrackingEvent()
}
