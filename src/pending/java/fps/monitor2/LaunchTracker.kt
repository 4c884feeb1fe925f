/*
 * Supplies launch facts for fps events: time since app start, and whether this build differs from
 * the last one that ran. The build state is computed once per process from a stored version string
 * and then kept in buildState.
 */
package fps.monitor2

import android.text.TextUtils
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.keva.Keva
import monitor.PerfMonitor

object LaunchTracker {
    private val cache = Keva.getRepo("fps_perfromance")
    private var buildState = -1
    fun getElapsedSinceLaunch(): Long {
        val elapsed = System.currentTimeMillis() - ServiceRegistry.first(PerfMonitor::class.java, "com/bytedance/i18n/magellan/infra/legowrapper/service/ILaunchMonitor").appStartTime
        // A clock at or before the start time yields -1 instead of zero or a negative span.
        return if (elapsed <= 0L) -1L else elapsed
    }

    fun getBuildChangeState(): Int {
        // -1 marks the state as not yet computed; FpsTracer sends the result as boot_type.
        if (this.buildState != -1) {
            return this.buildState
        } else {
            cache.run {
                val key = "release_build_version"
                val lastBuildVersion: String = getString(key, "")
                val currentBuildVersion = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getBuildVersion()
                if (TextUtils.isEmpty(lastBuildVersion)) {
                    // First boot
                    buildState = 3
                    // Storing the current version makes the next process see state 1 until the
                    // build changes again.
                    storeString(key, currentBuildVersion)
                } else if (!TextUtils.equals(lastBuildVersion, currentBuildVersion)) {
                    // Build version changed since the last launch
                    buildState = 2
                    storeString(key, currentBuildVersion)
                } else {
                    // Same build version as the last launch
                    buildState = 1
                }
            }
        }
        return buildState
    }
}
