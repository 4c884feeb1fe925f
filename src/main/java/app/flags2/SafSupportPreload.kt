package app.flags2

import app.experiment.ServiceRegistry
import abannotation.ConfigKey

/**
 * Unlike the other flags, no DefaultConfig is declared here, so the fallback is whatever the
 * config store yields.
 */
@ConfigKey("saf_support_preload")
object SafSupportPreload {

    private var overrideValue: Boolean? = null

    // A set override wins over the value from the config store.
    private val enabled: Boolean by lazy {
        getCachedValue() ?: ServiceRegistry.getInstance().getBoolean(SafSupportPreload::class.java)
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    fun getCachedValue(): Boolean? {
        return overrideValue
    }
}
