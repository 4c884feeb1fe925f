// Stand-in for the Ixnevik SDK's listener options: the log listener the SDK reports to (IIxnevikService.init's callback).
package pumbaaconfig

import app.proxy.LogListener

class ListenerOptions(val logListener: LogListener)
