package com.bytedance.i18n.magellan.infra.oecsec

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.melritix.mobsec.oecsec.ov.c_2
import app.registry.ServiceRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OECSecIniterTest {

    @Test
    fun signedOutTheSdkStartsUnderTheGuestAppIdAndTakesOnlyThePresentDeviceIds() {
        val appId = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getAppId()

        OECSecIniter.init(RuntimeEnvironment.getApplication())
        OECSecIniter.updateDeviceIds("device-1", "")

        val config = c_2.config(appId)!!
        assertEquals(5, config.sdkAppId)
        val update = c_2.updates(appId).last()
        assertEquals("did-iid-update", update.reason)
        assertEquals(5, update.sdkAppId)
        assertEquals("device-1", update.deviceId)
        assertEquals(null, update.installId)
    }
}
