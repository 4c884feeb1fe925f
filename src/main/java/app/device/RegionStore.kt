/*
 * Setter and getter pair for the stored device region.
 */
package app.device

interface RegionStore {
    fun setDeviceRegion(region: DeviceRegion)
    fun getRegion(): DeviceRegion
}
