package privacy

import privacy2.MonitorHandler
import privacy2.PrivacyEvent2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The privacy monitor's handlers ([privacy2.MonitorHandler]): each is kept once, and each event is
 * handed to them in order of priority, the highest first.
 */
class MonitorHandlerHub private constructor() {
    private val handlers = CopyOnWriteArrayList<MonitorHandler>()

    @Synchronized
    fun register(handler: MonitorHandler) {
        if (handler !in handlers) {
            val index = handlers.indexOfFirst { it.getPriority() < handler.getPriority() }
            if (index < 0) handlers.add(handler) else handlers.add(index, handler)
        }
    }

    fun unregister(handler: MonitorHandler) {
        handlers.remove(handler)
    }

    fun dispatch(privacyEvent: PrivacyEvent2) {
        handlers.forEach { it.handleMonitorEvent(privacyEvent) }
    }

    companion object {
        private val instance = MonitorHandlerHub()

        @JvmStatic
        fun getInstance(): MonitorHandlerHub = instance
    }
}
