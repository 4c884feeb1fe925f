/*
 * Reads saf_config_change_handle_exp on the first access of isEnabled and stores whether the
 * integer equals 1. A registry exception propagates to that caller.
 */
package com.ss.android.ugc.aweme

import abannotation.ConfigKey
import app.experiment.ServiceRegistry

@ConfigKey(value = "saf_config_change_handle_exp", launchExperiment = true)
object SAFConfigChangeConfig {

    val cachedValue: Boolean? = null

    private val lazyValue = lazy {
        val targetValue = cachedValue ?: ServiceRegistry.getInstance().getIntValue(SAFConfigChangeConfig::class.java)
        targetValue == 1
    }

    val isEnabled: Boolean by lazyValue

}
