/*
 * Holds the committed device region and applies a requested change only once markConfigReady
 * signals that the device config is ready. A change request starts a coroutine that waits on
 * regionFlow. Then, under a lock on this object, it points DeviceIdHelper at the region's API and
 * web hosts, re-initialises app log, calls AppLog.S and commits the region. getRegion keeps
 * returning the old region until that commit.
 */
package app.applog

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.ss.android.common.applog.AppLog
import app.device.DeviceRegion
import app.device.HostProvider
import app.device.RegionStore
import deviceid.DeviceIdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
object DeviceRegionManager : RegionStore {
    @Volatile
    private var region: DeviceRegion = DeviceRegion.ROW
    @Volatile
    private var pendingRegion: DeviceRegion = DeviceRegion.ROW
    private var regionFlow = MutableStateFlow(false)

    override fun setDeviceRegion(deviceRegion: DeviceRegion) {
        try {
            pendingRegion = deviceRegion
            if (deviceRegion != region) {
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    // Wait until the device config is ready, then switch hosts and re-register once
                    regionFlow.collect {
                        if (it) {
                            synchronized(DeviceRegionManager) {
                                // Only the newest request applies. For example, if region is ROW
                                // and calls ask for X and then ROW, pendingRegion ends as ROW, so
                                // the X coroutine skips its work once the config is ready.
                                if (deviceRegion == pendingRegion) {
                                    ServiceRegistry.first(HostProvider::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IAppLogHostConfig")
                                        .let { provider ->
                                            DeviceIdHelper.setHostConfig(
                                                provider.getApiHosts(deviceRegion),
                                                provider.getWebHosts(deviceRegion)
                                            )
                                        }

                                    DeviceIdHelper.initAppLog()
                                    AppLog.S(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
                                    region = deviceRegion
                                }
                            }
                            // Collection stops after the first true value whether or not the
                            // switch was applied, so each request acts at most once.
                            cancel()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getRegion(): DeviceRegion {
        return region
    }

    fun markConfigReady() {
        // The flow stays true, so any later request goes ahead as soon as it starts collecting.
        regionFlow.value = true
    }
}
