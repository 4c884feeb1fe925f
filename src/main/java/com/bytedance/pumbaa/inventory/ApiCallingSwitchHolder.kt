/*
 * Fetches the switch settings from the experiment registry on the first query and caches them,
 * falling back to the all-false default.
 */
package com.bytedance.pumbaa.inventory

import abannotation.ConfigKey
import abannotation.DefaultConfig
import experiment.ExperimentRegistry

@ConfigKey(value = "api_calling_switch_config", launchExperiment = true)
internal object ApiCallingSwitchHolder {
    /**
     * Stays null until ensureLoaded assigns it, and nothing here resets it, so a later registry
     * change is not picked up.
     */
    private var cachedConfig: ApiCallingSwitch? = null

    @DefaultConfig(isDefault = true)
    private val defaultConfig = ApiCallingSwitch()

    init {
        // Running in init puts the default in place before any getValue call from this object.
        ExperimentRegistry.registerDefault("api_calling_switch_config", defaultConfig)
    }

    internal fun ensureLoaded() {
        if (cachedConfig == null) {
            cachedConfig = ExperimentRegistry.getValue(
                "api_calling_switch_config",
                ApiCallingSwitch::class.java,
                defaultConfig
            )
        }
    }

    fun isContactControlEnabled(): Boolean {
        ensureLoaded()
        // The elvis covers a null result from the registry.
        return (cachedConfig ?: defaultConfig).ccEnable
    }

    fun isNewArchEnabled(): Boolean {
        ensureLoaded()
        return (cachedConfig ?: defaultConfig).naEnable
    }
}
