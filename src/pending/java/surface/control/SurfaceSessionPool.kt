/*
 * Maps Surfaces to control sessions while the feature flag is on and the API level is 29 or
 * higher; otherwise acquire, find, bind and release return null or false, or do nothing.
 * acquireSession always creates a new session for the surface and replaces any earlier mapping.
 * releaseSession destroys the session and drops its entry. bindSession moves a session onto
 * another surface.
 */
package surface.control

import android.os.Build
import android.view.Surface
import app.prefs.AbTestConfig
import java.util.concurrent.ConcurrentHashMap

object SurfaceSessionPool {

  private val sessions = ConcurrentHashMap<Surface, ControlSession>()

  private fun createSession(): ControlSession = SurfaceControlSession()

  private fun removeSession(session: ControlSession) {
    // Removes only the first entry whose session is equal to the given one.
    sessions.entries.iterator()
        .run {
          while (hasNext()) {
            val (_, value) = next()
            if (value == session) {
              remove()
              break
            }
          }
        }
  }

  fun acquireSession(surface: Surface?): ControlSession? {
    if (surface == null) {
      return null
    }
    if (!isSupported()) {
      return null
    }
    val session = createSession()
    sessions[surface] = session
    return session
  }

  fun releaseSession(session: ControlSession?) {
    if (session == null) {
      return
    }
    if (!isSupported()) {
      return
    }
    if (Build.VERSION.SDK_INT >= 29) {
      session.destroy()
    }
    removeSession(session)
  }

  fun findSession(surface: Surface?): ControlSession? {
    if (surface == null) return null
    if (!isSupported()) return null
    sessions.forEach { (key, value) ->
      if (key == surface) {
        return value
      }
    }
    return null
  }

  fun isSupported() = AbTestConfig.isSurfaceControlEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

  fun bindSession(surface: Surface?, session: ControlSession?): Boolean {
    if (surface == null) {
      return false
    }
    if (session == null) {
      return false
    }
    if (!isSupported()) {
      return false
    }
    // Dropping the old entry first means the session is moved to the new surface rather than left
    // under both surfaces.
    removeSession(session)
    sessions.forEach { (key, value) ->
      if (key == surface) {
        sessions[key] = session
        return true
      }
    }
    sessions[surface] = session
    return true
  }
}
