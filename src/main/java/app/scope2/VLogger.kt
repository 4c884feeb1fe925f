/*
 * Global logging switches plus an optional sink, read by the scope providers.
 */
package app.scope2

import android.util.Log

object VLogger {
  var verboseEnabled = false
  var debugEnabled = false
  var printEnabled = false
  val enabled = true

  @JvmStatic
  fun log(priority: Int = Log.INFO, tag: String, msgProvider: () -> String) {

  }

  var logSink: LogSink? = null
}
