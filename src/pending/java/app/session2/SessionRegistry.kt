/*
 * Caches AccessSession objects per (session id, access key) pair, creates them lazily, and closes
 * every session that shares an id in one call.
 */
package app.session2

import access.AccessSession
import android.content.Context
import java.util.UUID

class SessionRegistry(private val context: Context) {
    // Keyed by (sessionId, accessKey)
    private val sessions = mutableMapOf<Pair<String, String>, AccessSession>()

    fun closeSession(sessionId: String) {
        // The iterator's own remove() drops entries during the loop without raising a
        // ConcurrentModificationException.
        sessions.iterator().run {
            while (hasNext()) {
                val (key, value) = next()
                if (key.first == sessionId) {
                    value.close()
                    remove()
                }
            }
        }
    }

    fun getSession(sessionId: String, accessKey: String): AccessSession {
        return sessions.getOrPut(sessionId to accessKey) {
            AccessSession(context, accessKey)
        }
    }

    fun resolveSessionId(sessionId: String?): String {
        return sessionId ?: newSessionId()
    }

    private fun newSessionId(): String {
        // The id is the current time in milliseconds, then a dash, then a random UUID.
        return "${System.currentTimeMillis()}-${UUID.randomUUID()}"
    }
}
