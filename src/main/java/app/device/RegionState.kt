/*
 * Read-only view of the current region and its status, with a suspending refresh.
 */
package app.device

interface RegionState {
    val region: DeviceRegion
    val isPaused: Boolean
    val isActive: Boolean
    val timeout: Long
    suspend fun refresh()
}
