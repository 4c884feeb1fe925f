/*
 * Registry contract whose implementers supply lookup and presence checks, while default properties
 * build module lists and a presence code from those checks.
 */
package com.ixrerex.core.plugins

import com.ixrerex.core.Injected

@Injected
interface PluginRegistryInterface {
    fun clearCache()
    fun <T : Plugin> getPlugin(pluginModule: PluginModule): T?
    fun hasDependency(pluginDependency: PluginDependency): Boolean
    fun hasPlugin(pluginModule: PluginModule): Boolean

    val availablePlugins: List<PluginModule>
        get() = PluginModule.values().filter {
            // EMULATOR is always left out and BARCODE_NATIVE is reported as BARCODE, so BARCODE
            // can appear twice when both are present.
            it != PluginModule.EMULATOR && hasPlugin(it)
        }.map {
            // map BARCODE_NATIVE to BARCODE
            if (it == PluginModule.BARCODE_NATIVE) PluginModule.BARCODE else it
        }.toList()

    val availablePluginNames: List<String>
        get() = availablePlugins.map { it.name }

    val linkedModulesCode: String
        get() {
            // Adds one digit per module and then one per dependency, in enum declaration order,
            // with 1 meaning present. For example, two modules and one dependency could give
            // "101".
            var moduleCode = ""
            for (module in PluginModule.values()) {
                moduleCode += if (hasPlugin(module)) "1" else "0"
            }

            PluginDependency.values().forEach {
                moduleCode += if (hasDependency(it)) "1" else "0"
            }

            return moduleCode
        }
}
