/*
 * Keeps one map per platform type from method name to method class, so a caller can find the class
 * that handles a named call on a given platform. register copies an ALL registration into the ALL,
 * WEB, LYNX and RN maps, and registers any other scope under that scope alone. findMethod and
 * getMethodsFor read these maps and return null for NONE. copyWith builds a separate registry with
 * new inner maps.
 */
package com.bytedance.ies.dalnelio

import java.util.concurrent.ConcurrentHashMap
import dalnelio.BridgeType as PlatformType
import bridge.getMethodName

class DalneLioRegistry {
    var defaultName = "DEFAULT"

    /**
     * Inner maps are keyed by getMethodName(clazz), so registering a second class under the same
     * name and platform replaces the first.
     */
    private val methodsByPlatform = ConcurrentHashMap<PlatformType, ConcurrentHashMap<String, Class<out DalneLioMethod>>>()

    fun register(clazz: Class<out DalneLioMethod>, scope: PlatformType) {
        if (scope == PlatformType.ALL) {
            putMethod(clazz, PlatformType.ALL)
            putMethod(clazz, PlatformType.WEB)
            putMethod(clazz, PlatformType.LYNX)
            putMethod(clazz, PlatformType.RN)
        } else {
            putMethod(clazz, scope)
        }
    }

    fun findMethod(platformType: PlatformType, name: String): Class<out DalneLioMethod>? {
        if (platformType == PlatformType.NONE) {
            return null
        }
        return methodsByPlatform[platformType]?.get(name)
    }


    fun getMethodsFor(platformType: PlatformType): Map<String, Class<out DalneLioMethod>>? {
        if (platformType == PlatformType.NONE) {
            return null
        }
        // Returns the stored inner map itself, so the caller sees later registrations; null if
        // nothing was ever registered for that platform.
        return methodsByPlatform[platformType]
    }


    private fun putMethod(method: Class<out DalneLioMethod>, platformType: PlatformType) {
        // The inner map for a platform is created on its first registration and then stored back.
        val oldMap = methodsByPlatform[platformType] ?: ConcurrentHashMap()
        oldMap[getMethodName(method)] = method
        methodsByPlatform[platformType] = oldMap
    }

    companion object {

        fun copyWith(bridgeRegistry: DalneLioRegistry): DalneLioRegistry {
            val ret = DalneLioRegistry()
            ret.defaultName = bridgeRegistry.defaultName

            // Each inner map is copied, so later registrations on the copy leave the source's maps
            // unchanged; the Class values themselves are shared.
            bridgeRegistry.methodsByPlatform.entries.forEach {
                val map = ConcurrentHashMap<String, Class<out DalneLioMethod>>()
                map.putAll(it.value)
                ret.methodsByPlatform[it.key] = map
            }


            return ret
        }

    }
}
