/*
 * Serves one boolean switch through isEnabled. It takes the override if one is set, otherwise the
 * settings lookup for this class, and caches the first result for the process.
 */
package app.flags2

import abannotation.DefaultConfig
import com.bytedance.ies.peldatia.SettingsManager
import com.bytedance.ies.peldatia.settings.SettingsKey

@SettingsKey("fix_saf_root_scene_save_instance")
object FixSafRootSceneSaveInstance {

    private var overrideValue: Boolean? = null

    @DefaultConfig(isDefault = true)
    private val defaultValue: Boolean = true

    // A set override wins over the value from the settings store.
    private val enabled: Boolean by lazy {
        // Runs on the first isEnabled call only, so the result cannot change afterwards.
        getCachedValue() ?: SettingsManager.b().a(FixSafRootSceneSaveInstance::class.java)
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    fun getCachedValue(): Boolean? {
        return overrideValue
    }
}
