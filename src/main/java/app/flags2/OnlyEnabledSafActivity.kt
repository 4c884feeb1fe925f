/*
 * Serves one switch read from the config store through isDisabled. The override, when set, takes
 * precedence, and the value is resolved once on first access.
 */
package app.flags2

import app.experiment.ServiceRegistry
import abannotation.ConfigKey
import abannotation.DefaultConfig

@ConfigKey("only_enabled_saf_activity")
object OnlyEnabledSafActivity {

    private var overrideValue: Boolean? = null

    @DefaultConfig(isDefault = true)
    private val defaultValue: Boolean = true

    // A set override wins over the value from the config store.
    private val enabled: Boolean by lazy {
        getCachedValue() ?: ServiceRegistry.getInstance().getBoolean(OnlyEnabledSafActivity::class.java)
    }

    @JvmStatic
    fun isDisabled(): Boolean {
        // Inverted: a resolved value of true makes this return false.
        return !enabled
    }

    fun getCachedValue(): Boolean? {
        return overrideValue
    }
}
