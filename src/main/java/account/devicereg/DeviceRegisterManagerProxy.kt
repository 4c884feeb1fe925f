/*
 * Exposes the DeviceRegisterManager singleton through RegionState by forwarding every member to
 * it, so all proxy instances share one state and one refresh.
 */
package account.devicereg

import app.device.DeviceRegion
import app.device.RegionState

/**
 * Delegates to [DeviceRegisterManager].
 */
class DeviceRegisterManagerProxy : RegionState {

    private val manager = DeviceRegisterManager

    override val isActive: Boolean get() = manager.isActive

    override suspend fun refresh() = manager.refresh()

    override val isPaused: Boolean get() = manager.isPaused

    override val timeout: Long get() = manager.timeout

    override val region: DeviceRegion get() = manager.region

}
