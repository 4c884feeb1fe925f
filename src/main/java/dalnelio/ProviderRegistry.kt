package dalnelio

import java.util.concurrent.ConcurrentHashMap

/**
 * The bridge methods by name, per page kind and namespace. A method is registered by its class;
 * each container makes its own instances.
 */
object ProviderRegistry {

    const val DEFAULT_NAMESPACE = "DEFAULT"

    private val providers =
        ConcurrentHashMap<String, ConcurrentHashMap<BridgeType, ConcurrentHashMap<String, Class<out BridgeContext>>>>()

    /** Registers [clazz] under the name its instance reports; a later class of that name wins. */
    @JvmStatic
    @JvmOverloads
    fun register(
        clazz: Class<out BridgeContext>,
        type: BridgeType = BridgeType.ALL,
        namespace: String = DEFAULT_NAMESPACE
    ) {
        val name = clazz.getDeclaredConstructor().newInstance().name
        providers.getOrPut(namespace) { ConcurrentHashMap() }
            .getOrPut(type) { ConcurrentHashMap() }[name] = clazz
    }

    /**
     * The methods a page of [type] can call in [namespace]: those registered for ALL and those for
     * the type itself; null when the namespace has none.
     */
    @JvmStatic
    @JvmOverloads
    fun getProviders(
        type: BridgeType,
        namespace: String = DEFAULT_NAMESPACE
    ): Map<String, Class<out BridgeContext>>? {
        val byType = providers[namespace] ?: return null
        val result = HashMap<String, Class<out BridgeContext>>()
        byType[BridgeType.ALL]?.let { result.putAll(it) }
        if (type != BridgeType.ALL) byType[type]?.let { result.putAll(it) }
        return if (result.isEmpty()) null else result
    }

    @JvmStatic
    fun getProviderMap(type: BridgeType, namespace: String): Map<String, Class<out BridgeContext>>? =
        getProviders(type, namespace)

    @JvmStatic
    fun findClass(type: BridgeType, name: String): Class<out BridgeContext>? =
        getProviders(type)?.get(name)
}
