/*
 * Reports whether the app's version code has risen since the last recorded launch, keeping that
 * code in the sp_start_up_mode preferences. The lazy property runs the check once per instance, so
 * isEnabled gives the same answer for that instance's whole lifetime.
 */
package com.bytedance.i18n.magellan.infra.legowrapper.lego.monitor

import android.content.SharedPreferences
import app.registry.ServiceRegistry as ServiceLocator
import monitor.EnabledCheck as ILaunchModelService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.cache4.SharedPreferencesProvider

class LaunchModelImpl : ILaunchModelService {
    private val versionChanged: Boolean by lazy { checkVersionChanged(this) }

    override fun isEnabled(): Boolean {
        return versionChanged
    }

    private fun getPreferences(): SharedPreferences {
        return SharedPreferencesProvider.getPreferences(null, "sp_start_up_mode", false)
    }

    fun getLastLaunchVersionCode(): Int {
        return getPreferences().getInt("last_launch_version_code", 0)
    }

    private fun saveLastLaunchVersionCode(code: Int) {
        getPreferences().edit().putInt("last_launch_version_code", code).apply()
    }

    companion object {
        private fun checkVersionChanged(impl: LaunchModelImpl): Boolean {
            val last = impl.getLastLaunchVersionCode()
            val cur = ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getVersionCodeInt()
            // Only a strict rise counts and is saved; a missing entry reads as 0, so last 0 and
            // current 120 gives true and stores 120, while an equal or lower code leaves the
            // stored value alone.
            return (last < cur).also {
                if (it) {
                    impl.saveLastLaunchVersionCode(ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getVersionCodeInt())
                }
            }
        }
    }
}
