package com.selralin.seller.business.onelink

import com.appsflyer.AppsFlyerProperties
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppsFlyerInitTaskTest {
    @Test
    fun theSdkIsSetUpWithDeviceIdCollectionOff() {
        AppsFlyerInitTask().run()

        // Both switches go through the privacy hooks to the SDK before its init.
        val properties = AppsFlyerProperties.getInstance()
        assertFalse(properties.getBoolean(AppsFlyerProperties.COLLECT_IMEI, true))
        assertFalse(properties.getBoolean(AppsFlyerProperties.COLLECT_OAID, true))
    }
}
