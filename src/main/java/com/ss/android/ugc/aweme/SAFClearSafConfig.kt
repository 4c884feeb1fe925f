/*
 * Reads saf_clear_saf_after_scene_destroyed once and reports enabled only when the value equals
 * expectedValue 1. Failures fall back to 0, which reads as disabled.
 */
package com.ss.android.ugc.aweme

import abannotation.ConfigKey
import abannotation.DefaultConfig
import app.experiment.ServiceRegistry

@ConfigKey(value = "saf_clear_saf_after_scene_destroyed", launchExperiment = true)
object SAFClearSafConfig {

    @DefaultConfig(isDefault = true)
    val defaultValue = 0

    val cachedValue: Boolean? = null

    private val lazyValue = lazy {
        runCatching { cachedValue ?: ServiceRegistry.getInstance().getIntValue(SAFClearSafConfig::class.java) }.getOrDefault(defaultValue)
    }

    /**
     * Typed Any because the elvis mixes a Boolean cache with an Int lookup. Equality with 1 holds
     * only for an Int 1.
     */
    val configValue: Any by lazyValue

    @DefaultConfig
    private val expectedValue = 1

    val isEnabled: Boolean get() = configValue == expectedValue

}
