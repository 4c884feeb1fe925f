/*
 * Exposes one boolean switch through isEnabled. The value is worked out lazily on the first call,
 * from the override or else the settings store, and then stays fixed.
 */
package app.flags2

import abannotation.DefaultConfig
import com.bytedance.ies.peldatia.SettingsManager
import com.bytedance.ies.peldatia.settings.SettingsKey

@SettingsKey("fix_saf_context_memory_leak")
object FixSafContextLeak {

    private var overrideValue: Boolean? = null

    @DefaultConfig(isDefault = true)
    private val defaultValue: Boolean = true

    // A set override wins over the value from the settings store.
    private val enabled: Boolean by lazy {
        // Kotlin's lazy runs this once, so later changes to overrideValue or the store are not
        // seen.
        getCachedValue() ?: SettingsManager.b().a(FixSafContextLeak::class.java)
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    fun getCachedValue(): Boolean? {
        return overrideValue
    }
}
