/*
 * Adds the stored device redirect info to a request's parameter map when a settings flag is on and
 * the device's region state qualifies. If nothing is stored yet, it refreshes the region state
 * service in the background and returns the map unchanged for this call.
 */
package account.login

import com.bytedance.keva.Keva
import com.selralin.seller.business.account.service.settings.AccountTTPSettings
import app.device.DeviceRegion
import app.device.RegionState
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
/**
 * The repo is opened on first use.
 */
private val repo: Keva by lazy {
    createRepo()
}

internal fun <T> Map<String, T>.withDeviceRedirectInfo(): Map<String, T> {
    return addDeviceRedirectInfoIfNeeded()
}

@Suppress("UNCHECKED_CAST")
private fun <T> Map<String, T>.addDeviceRedirectInfoIfNeeded(): Map<String, T> {
    // Eligible means paused in ROW or active in US, because && binds tighter than ||.
    if (!AccountTTPSettings.isAccountTTPEnabled() || !isRegionEligible()) return this
    repo.getString("device_redirect_info", null)?.let {
        // + builds a new map and replaces any existing "device_redirect_info" key. The cast is
        // unchecked because a String is stored in a Map<String, T>.
        return (this + mapOf("device_redirect_info" to it)) as Map<String, T>
    }
    // The caller does not wait for this launch.
    CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
        // Nothing stored yet: register the device in the background.
        with(ServiceRegistry.first(RegionState::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager")) {
            refresh()
        }
    }
    return this
}

private fun createRepo() = Keva.getRepo("device_redirect_info")

private fun isRegionEligible(): Boolean {
    with(ServiceRegistry.first(RegionState::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IDeviceRegisterManager")) {
        val currentRegion = region
        return isPaused && currentRegion == DeviceRegion.ROW || isActive && currentRegion == DeviceRegion.US
    }
}
