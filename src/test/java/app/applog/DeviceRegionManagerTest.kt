/*
 * Sets the device region to US, reports the device config as finished, then polls for up to 10 s
 * for the region to switch. It then checks the register and alert-check host arrays handed to
 * DeviceIdHelper.
 */
package app.applog

import app.device.DeviceRegion
import deviceid.DeviceIdHelper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A device-region switch waits for the device config, then registers at the region's hosts. */
@RunWith(RobolectricTestRunner::class)
class DeviceRegionManagerTest {
    @Test
    fun aSwitchToUsRegistersTheDeviceAtTheUsHosts() {
        DeviceRegionManager.setDeviceRegion(DeviceRegion.US)
        // true reports the config as having succeeded.
        DeviceConfigUpdateDispatcher.onDeviceConfigFinished(true)

        val deadline = System.currentTimeMillis() + 10_000
        // No looper is idled while polling, so the switch has to finish off the test thread; if it
        // doesn't in time, the assertion below fails.
        while (DeviceRegionManager.getRegion() != DeviceRegion.US && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        assertEquals(DeviceRegion.US, DeviceRegionManager.getRegion())
        val register = "https://collect.beta.example/service/2/device_register/"
        // The first array holds the register URL twice; the second holds the single alert-check
        // URL.
        assertArrayEquals(arrayOf(register, register), DeviceIdHelper.hostConfig!!.first)
        assertArrayEquals(arrayOf("https://collect.beta.example/service/2/app_alert_check/"), DeviceIdHelper.hostConfig!!.second)
    }
}
