/*
 * Holds server unread-count settings: verification is off by default, recovery version is 0, and
 * there are two inbox-type lists.
 */
package app.config

data class ServerUnreadCountConfig(
    val enableServerUnreadCountVerification: Boolean = false,
    val serverUnreadRecoveryVersion: Int = 0,
    val inboxTypeForUnreadVerification: List<Int> = listOf(0, 1),
    val inboxTypeForServerUnreadCount: List<Int> = listOf(4)
)
