package pigeon.inbox

/**
 * The IM inbox the seller's conversations live in: the client's default inbox (0), the first of
 * the inboxes the IM client inits and pulls at login.
 */
object InboxTypeProvider {
    fun getInboxType(): Int = 0
}
