package app.notification

/**
 * PushBadgeChannels that keeps the interface's no-op defaults.
 */
class DelegatingPushBadgeChannels : PushBadgeChannels
