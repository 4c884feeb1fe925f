package app.sdk.core

import config3.HeartbeatMode
import java.util.UUID
import ttp.orbu.sdk.requestvalidator.Request

/**
 * The session id that the SDK's logs carry as a header: one per activation, taken when the orbu
 * code validates the first request after it, and held where SessionHeaderProvider reads it
 * (ConfigProvider2). The general config's sessionIdHeaderFrequency says which event kinds get it.
 */
class SessionTracker {

    /** The session id headers; null until a request is captured, and again after activation. */
    var sessionParams: Map<String, String>?
        get() = ConfigProvider2.cachedOverrides
        set(value) {
            ConfigProvider2.cachedOverrides = value
        }

    fun setFrequency(frequency: HeartbeatMode) {
        ConfigProvider2.currentPolicy = frequency
    }

    @Synchronized
    fun captureSessionId(request: Request) {
        if (sessionParams == null) {
            sessionParams = mapOf(SESSION_ID_HEADER to UUID.randomUUID().toString())
        }
    }

    /** The headers for the logs of the given kind, as SessionHeaderProvider gives them. */
    fun getParamsForSessionId(kind: String): Map<String, String>? {
        val session = ConfigProvider2().get()
        return session.sessionIdEntry?.takeIf {
            when (session.sessionIdHeaderFrequency) {
                HeartbeatMode.Never -> false
                HeartbeatMode.HeartbeatOnly -> kind == "heartbeat"
                HeartbeatMode.Always -> true
            }
        }?.let { headers -> headers.filterValues { it != null }.mapValues { it.value!! } }
    }

    companion object {
        const val SESSION_ID_HEADER = "x-session-id"
    }
}
