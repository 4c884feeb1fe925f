/*
 * Lazily runs MelverenBootstrap.initMelveren on first use; the volatile flag skips the lock
 * afterwards, and a run that throws leaves it unset so a later call retries.
 */
package app.commonparams

import androidx.annotation.WorkerThread

object MelverenInitGate {
  @Volatile
  private var initialized: Boolean = false

  @WorkerThread
  fun ensureInitialized(): Boolean {
    if (!initialized) {
      initialize()
    }
    return initialized
  }

  @WorkerThread
  @Synchronized
  fun initialize() {
    if (initialized) {
      return
    }
    MelverenBootstrap.initMelveren()
    initialized = true
  }
}
