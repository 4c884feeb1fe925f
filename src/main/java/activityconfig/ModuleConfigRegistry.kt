package activityconfig

import activityscope.ModuleScope

/** The configs an activity registers, applied to its scope in the order they were registered. */
class ModuleConfigRegistry<S : ModuleScope> {
    private val factories = mutableListOf<() -> ModuleConfig>()

    fun register(factory: () -> ModuleConfig) {
        factories += factory
    }

    fun applyTo(scope: S) {
        factories.forEach { it().apply(scope) }
    }
}
