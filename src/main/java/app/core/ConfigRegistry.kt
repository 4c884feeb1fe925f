package app.core

import app.bridge.annotations.BridgeFieldInfo
import bridge3.BridgeMethod
import bridge3.BridgeRegistry
import dalnelio.BridgeType

/**
 * The IDL methods' configs as x.canIUse reads them: the methods registered for a page kind, and
 * for one of them whether it is there with its params' and results' names (its BridgeFieldInfo).
 */
object ConfigRegistry {

    @JvmStatic
    fun listConfigs(type: BridgeType): Map<String, Class<out BridgeMethod>> = BridgeRegistry.classes(type)

    /** (available, params, results) of the method named [name] among [configs]; null when it is not there. */
    @JvmStatic
    fun queryConfig(name: String, configs: Map<String, Class<out BridgeMethod>>): Triple<Boolean, List<String>?, List<String>?>? {
        val clazz = configs[name] ?: return null
        val info = generateSequence<Class<*>>(clazz) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .mapNotNull { it.getAnnotation(BridgeFieldInfo::class.java) }.firstOrNull()
        return Triple(true, info?.params?.toList(), info?.results?.toList())
    }
}
