/*
 * Reads the saf_change_default_config integer lazily and counts any positive value as enabled. For
 * example, 2 enables it, while 0 or -1 disables it.
 */
package com.ss.android.ugc.aweme

import abannotation.ConfigKey
import app.experiment.ServiceRegistry

@ConfigKey(value = "saf_change_default_config", launchExperiment = true)
object SAFChangeDefaultConfig {


    val cachedValue: Int? = null

    private val lazyValue = lazy {
        return@lazy try {
            cachedValue ?: ServiceRegistry.getInstance().getIntValue(SAFChangeDefaultConfig::class.java)
        } catch (exp: Throwable) {
            1
        }
    }

    private fun readConfigValue(): Int {
        return lazyValue.value
    }

    fun isEnabled(): Boolean {
        return readConfigValue() > 0
    }

}
