package bridge

import app.registry.ServiceRegistry
import bridge3.BridgeMethod

/** The bridge methods every page gets: the IDL methods bound in the registry, by class. */
object BridgeClassProvider {
    fun getDefaultConfig(): List<Class<out BridgeMethod>> =
        ServiceRegistry.all(BridgeMethod::class.java, "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod").map { it.javaClass }
}
