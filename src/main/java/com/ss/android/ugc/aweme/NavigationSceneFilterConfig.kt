/*
 * Reads the navigation_scene_config_filter integer once, on the first access of value, and
 * isEnabled treats exactly 1 as enabled.
 */
package com.ss.android.ugc.aweme

import abannotation.ConfigKey
import abannotation.DefaultConfig
import app.experiment.ServiceRegistry

@ConfigKey(value = "navigation_scene_config_filter", launchExperiment = true)
object NavigationSceneFilterConfig {

    @DefaultConfig
    private val defaultValue = 1

    val cachedValue: Int? = null

    private val lazyValue = lazy {
        // No try here, so a registry failure reaches the caller, and by Kotlin lazy rules the next
        // access tries the lookup again.
        cachedValue ?: ServiceRegistry.getInstance().getIntValue(NavigationSceneFilterConfig::class.java)
    }

    val value: Int by lazyValue

    val isEnabled: Boolean get() = value == 1

}
