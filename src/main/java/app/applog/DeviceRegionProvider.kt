/*
 * A RegionStore instance that passes both calls to the DeviceRegionManager singleton, so every
 * instance shares one region state.
 */
package app.applog

import app.device.DeviceRegion
import app.device.RegionStore

class DeviceRegionProvider : RegionStore {
    private val regionManager = DeviceRegionManager
    override fun setDeviceRegion(deviceRegion: DeviceRegion) {
        regionManager.setDeviceRegion(deviceRegion)
    }

    override fun getRegion(): DeviceRegion {
        return regionManager.getRegion()
    }
}
