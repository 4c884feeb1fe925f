// Stand-in for the Lynx bridge SDK: a page's bridge instance (its native module entry, and the sender that hands bridge events to the page); no Lynx engine runs here, so the bridge sends only what it is given.
package lynxbridge

import android.content.Context
import bridge.BridgeApi

object LynxBridgeApi {
    /** The native module a page registers for its bridge, under [name]. */
    class ModuleEntry(val name: String, private val module: Class<*>, val params: Any?) {
        fun getModule(): Class<*> = module
    }

    class Instance(val containerId: String, val schema: String, val propsProvider: BridgeApi.PropsProvider) {
        private var eventSender: ((MutableMap<String, Any?>) -> Unit)? = null
        var disposed = false
            private set

        fun getModuleEntry(): ModuleEntry = ModuleEntry("bridge", Instance::class.java, containerId)

        fun setEventSender(sender: (MutableMap<String, Any?>) -> Unit) {
            eventSender = sender
        }

        /** Hands a bridge event to the page, until the bridge is disposed. */
        fun sendEvent(event: MutableMap<String, Any?>) {
            if (!disposed) eventSender?.invoke(event)
        }

        fun dispose() {
            disposed = true
            eventSender = null
        }
    }

    class Factory(private val containerId: String) {
        fun create(context: Context, schema: String, propsProvider: BridgeApi.PropsProvider): Instance =
            Instance(containerId, schema, propsProvider)
    }
}

/** Makes the bridge factory of one page container. */
class BridgeProvider(private val containerId: String) {
    fun createFactory(): LynxBridgeApi.Factory = LynxBridgeApi.Factory(containerId)
}
