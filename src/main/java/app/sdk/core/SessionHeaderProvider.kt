/*
 * Supplies session id headers for a request selector, gated by the configured HeartbeatMode. Any
 * failure is logged and rethrown as LookupFailure.
 */
package app.sdk.core

import config3.HeartbeatMode

class SessionHeaderProvider(
    private val sessionIdHandler: Provider
) : LookupService {
    private val tag = SessionHeaderProvider::class.simpleName
    @Throws(LookupService.LookupError.LookupFailure::class)
    override suspend fun fetchStrings(selector: String): Map<String, String>? =
        runCatching {
            // After the mode check, entries with null values are dropped, so the returned map
            // holds only non-null strings.
            val controlInfo = sessionIdHandler.get()
            // The session id headers are only attached as the configured mode allows
            controlInfo.sessionIdEntry?.takeIf {
                // Example: with HeartbeatOnly, the selector "heartbeat" returns the headers and
                // any other selector returns null.
                when (controlInfo.sessionIdHeaderFrequency) {
                    HeartbeatMode.Never -> false
                    HeartbeatMode.HeartbeatOnly -> selector == "heartbeat"
                    HeartbeatMode.Always -> true
                }
            }?.let { headers -> headers.filterValues { it != null }.mapValues { it.value!! } }
        }
            .onFailure { exception -> Logger2.logError("Obtaining the session id header map failed", tag, exception) }
            .getOrElse {
                // Exceptions from get() or from the mapping all end up here as LookupFailure.
                throw LookupService.LookupError.LookupFailure()
            }

}
