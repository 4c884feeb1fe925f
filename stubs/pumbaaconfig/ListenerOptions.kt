// Stand-in for the Ixnevik SDK's listener options: the log listener the SDK reports to (IIxnevikService.init's callback).
package pumbaaconfig

import app.proxy.LogListener
import app.proxy.Task2

/** [logListener] is told once the monitor service is initialised; [onNetworkReady] is handed to the network service. */
class ListenerOptions(val logListener: LogListener, val onNetworkReady: Task2? = null)
