/*
 * Checks that the user context the service registry returns under its interface path is an
 * IdentityInfoProvider. Its device id and install id must match the device-id helper's, and its
 * userId must read "0" while no one is signed in.
 */
package app.depend

import app.registry.ServiceRegistry
import app.shop.UserContextProvider
import deviceid.DeviceIdHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentityInfoProviderTest {

    @Test
    fun lookedUpUserContextCarriesTheRegisteredIdsAndNoUserWhenLoggedOut() {
        // The ids are ensured first, so the comparisons below are made against ids that exist.
        DeviceIdHelper.ensureDeviceId()
        val user = ServiceRegistry.first(
            UserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        )
        assertTrue(user is IdentityInfoProvider)
        // The device id and the install id are the registration's, each under its own name.
        assertEquals(DeviceIdHelper.getDeviceId(), user.deviceId)
        assertEquals(DeviceIdHelper.getInstallId(), user.iId)
        assertEquals("0", user.userId)
    }
}
