/*
 * Resolves each PluginModule to a plugin instance by reflection on its class name and caches one
 * instance per module in an EnumMap guarded by a shared lock. getPlugin first requires every
 * declared dependency class to be present, and clearCache unloads and drops all cached instances.
 */
package com.ixrerex.core.plugins

import com.ixrerex.core.util.ReflectionUtil

import java.util.EnumMap

class DefaultPluginRegistry : PluginRegistryInterface {

    @JvmField
    val lock = Any()
    @JvmField
    val pluginCache = EnumMap<PluginModule, Plugin>(PluginModule::class.java)

    override fun clearCache() {
        synchronized(lock) {
            // Each cached plugin's unload runs while the lock is held, before the map is emptied.
            pluginCache.forEach { (_, plugin) ->
                plugin.unload()
            }
            pluginCache.clear()
        }
    }

    override fun <T : Plugin> getPlugin(pluginModule: PluginModule): T? {
        val dependencies: List<PluginDependency> = pluginModule.dependencies

        // A missing dependency class returns null before the lock is taken or the cache is read.
        if (dependencies.isNotEmpty() && dependencies.any { !hasDependency(it) }) {
            return null
        }

        return synchronized(lock) {
            // On a cache miss the class is created by reflection. A missing class or a failing
            // constructor gives null, and only a non-null instance is stored, so a failed load is
            // tried again on the next call.
            val plugin = pluginCache[pluginModule] ?: try {
                (ReflectionUtil.getClass(pluginModule.className))?.newInstance() as T?
            } catch (ex: Exception) {
                null
            }?.apply {
                pluginCache[pluginModule] = this
            }
            plugin as T?
        }
    }

    override fun hasDependency(pluginDependency: PluginDependency) =
        synchronized(lock) {
            ReflectionUtil.hasClass(pluginDependency.className)
        }

    override fun hasPlugin(pluginModule: PluginModule) =
        synchronized(lock) {
            // A module counts as present only when its own class and every one of its dependency
            // classes can be found.
            ReflectionUtil.hasClass(pluginModule.className) &&
                    pluginModule.dependencies.all { hasDependency(it) }
        }
}
