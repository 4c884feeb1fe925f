package sandbox.settings

import com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.SandboxCustomErrorSettings
import settings.SettingsManager2

/**
 * Holder of the sandbox custom error list (loaded lazily on first access).
 */
object SandboxCustomErrorHolder {

    /**
     * Read from settings only on first access; the same array is returned after that, so changes
     * to settings are not picked up.
     */
    private val customErrorListLazy = lazy { loadCustomErrorList() }

    /**
     * Reads the custom error list from SandboxCustomErrorSettings.
     */
    private fun loadCustomErrorList(): Array<String> =
        SettingsManager2.getSettings(SandboxCustomErrorSettings::class.java).list

    /**
     * Returns the custom error list (cached).
     */
    fun getCustomErrorList(): Array<String> = customErrorListLazy.value
}
