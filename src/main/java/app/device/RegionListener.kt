/*
 * Region listener type that adds nothing to the DeviceIdHelper listener it extends.
 */
package app.device

import deviceid.DeviceIdHelper

interface RegionListener : DeviceIdHelper.Listener {
}
