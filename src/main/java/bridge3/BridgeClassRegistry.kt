/*
 * Holds method classes per page kind, keyed by the method's name. Lookups answer only after
 * enable(true); enabled starts false.
 */
package bridge3

import dalnelio.BridgeType
import java.util.concurrent.ConcurrentHashMap

/** The method classes that one page adds for itself, found by page kind and name while enabled. */
class BridgeClassRegistry {

    private var enabled = false
    private var context: BridgeContext? = null
    private val classes = ConcurrentHashMap<BridgeType, ConcurrentHashMap<String, Class<out BridgeMethod>>>()

    fun enable(enabled: Boolean) {
        this.enabled = enabled
    }

    fun init(context: BridgeContext?) {
        this.context = context
    }

    fun addClass(clazz: Class<out BridgeMethod>?, scope: BridgeType) {
        if (clazz == null) return
        // The name is read from a fresh instance made through the no-argument constructor. A class
        // without one throws here. A second class with the same name replaces the first.
        val name = clazz.getDeclaredConstructor().newInstance().name
        classes.getOrPut(scope) { ConcurrentHashMap() }[name] = clazz
    }

    fun findBridgeClass(type: BridgeType, name: String): Class<out BridgeMethod>? {
        if (!enabled) return null
        // The page kind's own map is tried first, then the ALL map as a fallback.
        return classes[type]?.get(name) ?: classes[BridgeType.ALL]?.get(name)
    }
}
