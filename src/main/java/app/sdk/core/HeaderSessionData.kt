package app.sdk.core

import config3.HeartbeatMode

/**
 * Model Object for storing the Session Data for the Request Information Header
 * @property sessionIdHeaderFrequency The Frequency in which the session Id should run
 * @property sessionIdEntry The Session Id Entry
 */
data class HeaderSessionData(
    internal val sessionIdHeaderFrequency: HeartbeatMode,
    internal val sessionIdEntry: Map<String, String?>?
)
