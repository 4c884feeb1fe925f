package bridge3

import dalnelio.BridgeType
import java.util.concurrent.ConcurrentHashMap

/**
 * The IDL bridge methods of the whole app by page kind and name; each page's registry makes its
 * own instances from these classes (see [lookupBridgeClass]).
 */
object BridgeRegistry {

    private val classes = ConcurrentHashMap<BridgeType, ConcurrentHashMap<String, Class<out BridgeMethod>>>()

    /** Registers [clazz] under the name its instance reports; a later class of that name wins. */
    @JvmStatic
    @JvmOverloads
    fun register(clazz: Class<out BridgeMethod>?, scope: BridgeType = BridgeType.ALL) {
        if (clazz == null) return
        val name = clazz.getDeclaredConstructor().newInstance().name
        classes.getOrPut(scope) { ConcurrentHashMap() }[name] = clazz
    }

    /** The classes by name that a page of [type] can call: those registered for it and for all kinds. */
    @JvmStatic
    fun classes(type: BridgeType): Map<String, Class<out BridgeMethod>> =
        HashMap(classes[BridgeType.ALL].orEmpty()).apply { if (type != BridgeType.ALL) putAll(classes[type].orEmpty()) }

    /** The class registered for [type] under [name], else the one registered for all kinds. */
    @JvmStatic
    fun find(type: BridgeType, name: String): Class<out BridgeMethod>? =
        classes[type]?.get(name) ?: classes[BridgeType.ALL]?.get(name)
}

fun lookupBridgeClass(type: BridgeType, name: String): Class<out BridgeMethod>? = BridgeRegistry.find(type, name)
