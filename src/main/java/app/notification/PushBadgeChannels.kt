package app.notification

/**
 * PushBadgeChannels.kt
 *
 * Badge and notification channel management.
 * All operations are no-ops unless overridden.
 */
interface PushBadgeChannels {
    /**
     * Clear notification badge from app icon.
     */
    fun clearBadge() {}

    /**
     * Set notification badge number on app icon.
     *
     * @param num The number to display on badge
     */
    fun setBadgeNumber(num: Int) {}

    /**
     * Ensure notification channel exists.
     *
     * @param channelId Unique channel identifier
     * @param channelName User-visible channel name
     * @param desc Channel description
     * @param importance Notification importance level
     */
    fun ensureChannel(
        channelId: String,
        channelName: String,
        desc: String,
        importance: Int
    ) {}
}
