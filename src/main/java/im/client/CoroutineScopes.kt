/*
 * Creates IM client coroutine scopes on the Default dispatcher that log uncaught failures to the
 * given monitor, and cancels them.
 */
package im.client

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import startup.metrics.ImMonitor

internal object CoroutineScopes {

  @JvmStatic
  fun createScope(imMonitor: ImMonitor): CoroutineScope {
    // SupervisorJob keeps one failed child from cancelling its siblings or the scope.
    return CoroutineScope(Dispatchers.Default + SupervisorJob() +
      CoroutineExceptionHandler { _, throwable -> imMonitor.logError("IMClient ", throwable) }
    )
  }

  @JvmStatic
  fun cancelScope(scope: CoroutineScope?) {
    // A null scope is a no-op.
    scope?.coroutineContext?.cancel()
  }
}
