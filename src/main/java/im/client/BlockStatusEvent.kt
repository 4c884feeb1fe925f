/*
 * Sealed event type that is either unspecified or a change to a user's blocked status.
 */
package im.client

sealed interface BlockStatusEvent {

    object Unspecified : BlockStatusEvent

    data class BlockedStatusChanged(val isBlocked: Boolean, val userId: String) : BlockStatusEvent
}
