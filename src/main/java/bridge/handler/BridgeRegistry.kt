/*
 * Caches bridge instances per platform type and creates missing ones from registered classes. A
 * lookup checks the requested platform's cache, then the ALL cache, then the class registry, then
 * lookupBridgeClass. A newly created instance is cached only under the requested platform.
 */
package bridge.handler

import bridge3.BridgeClassRegistry
import bridge3.BridgeContext
import bridge3.BridgeMethod
import dalnelio.BridgeType
import bridge3.lookupBridgeClass
import java.util.concurrent.ConcurrentHashMap

class BridgeRegistry {

    private var context: BridgeContext? = null
    private val bridgeCache = ConcurrentHashMap<BridgeType, ConcurrentHashMap<String, BridgeMethod>>()
    /**
     * Built and enabled on first access, which is the first cache miss in getBridge, registerClass
     * or init.
     */
    private val registryLazy = lazy { BridgeClassRegistry().apply { enable(true) } }

    private val registry: BridgeClassRegistry by registryLazy

    private fun getOrCreateBridges(platformType: BridgeType): ConcurrentHashMap<String, BridgeMethod> {
        return bridgeCache.getOrPut(platformType) { ConcurrentHashMap() }
    }

    fun getBridge(bridgeName: String, platformType: BridgeType): BridgeMethod? {
        // 1. Check platform-specific cache
        bridgeCache[platformType]?.get(bridgeName)?.let {
            return it
        }

        // 2. Check ALL type cache (Common bridges)
        bridgeCache[BridgeType.ALL]?.get(bridgeName)?.let {
            return it
        }

        // 3. find from bridgeRegistry
        val bridgeClass =
                registry.findBridgeClass(platformType, bridgeName)
                        ?: lookupBridgeClass(platformType, bridgeName)
                        ?: return null

        // Class.newInstance needs an accessible no-argument constructor. Because the instance is
        // cached under the requested type only, a WEB lookup and a later LYNX lookup of the same
        // name each create their own instance.
        val bridge = bridgeClass.newInstance()
        getOrCreateBridges(platformType)[bridgeName] = bridge
        return bridge
    }


    fun register(bridge: BridgeMethod, platformType: BridgeType) {
        // An ALL registration fills WEB, LYNX, Worker and ALL; other types such as SDUI reach it
        // through the ALL fallback in getBridge.
        if (platformType == BridgeType.ALL) {
            // Put in all platform caches and also the ALL cache
            getOrCreateBridges(BridgeType.WEB)[bridge.name] = bridge
            getOrCreateBridges(BridgeType.LYNX)[bridge.name] = bridge
            getOrCreateBridges(BridgeType.Worker)[bridge.name] = bridge
            getOrCreateBridges(BridgeType.ALL)[bridge.name] = bridge
        } else {
            getOrCreateBridges(platformType)[bridge.name] = bridge
        }
    }

    fun registerClass(clazz: Class<out BridgeMethod>?, scope: BridgeType) {
        registry.addClass(clazz, scope)
    }

    /**
     * A bridge registered with ALL sits in four maps, so its release() is called four times.
     */
    fun release() {
        bridgeCache.forEach { (_, bridges) ->
            bridges.forEach { (_, bridge) ->
                bridge.release()
            }
        }
        bridgeCache.clear()
    }

    /**
     * Besides storing the context, this forces creation of the lazy class registry.
     */
    fun init(context: BridgeContext?) {
        this.context = context
        registry.init(context)
    }
}
