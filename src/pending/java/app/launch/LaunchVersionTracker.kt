/*
 * Reports whether this launch runs a newer version code than the one last saved in the
 * sp_start_up_mode preferences. The check runs once per tracker, on the first read of isEnabled.
 * When the version went up, it saves the new code, so a later tracker sees false until the next
 * upgrade.
 */
package app.launch

import app.cache4.SharedPreferencesProvider
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import monitor.EnabledCheck

class LaunchVersionTracker : EnabledCheck {
    /**
     * lazy keeps the first answer, so later reads stay the same even though the check overwrites
     * the saved code.
     */
    private val versionChangedLazy = lazy { checkVersionChanged() }

    companion object {
        private const val KEY_LAST_VERSION_CODE = "last_launch_version_code"
    }

    override val isEnabled: Boolean
        get() = versionChangedLazy.value

    /**
     * 0 when nothing has been saved, so a first launch counts as changed for any positive version
     * code.
     */
    fun getLastLaunchVersionCode() = getStartUpPrefs().getInt(KEY_LAST_VERSION_CODE, 0)

    private fun getStartUpPrefs() =
        SharedPreferencesProvider
            .getPreferences(null, "sp_start_up_mode", false)

    private fun checkVersionChanged(): Boolean {
        // Strictly less than, so an equal or lower current code reports false and leaves the saved
        // code unchanged.
        val changed = getLastLaunchVersionCode() < ServiceRegistry.getService(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).run { versionCode() }
        if (changed) {
            saveLaunchVersionCode(
                ServiceRegistry.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).run { versionCode() }
            )
        }
        return changed
    }

    private fun saveLaunchVersionCode(versionCode: Int) {
        // apply writes to disk in the background; the in-memory preferences hold the new value at
        // once.
        getStartUpPrefs().edit().putInt(KEY_LAST_VERSION_CODE, versionCode).apply()
    }
}
