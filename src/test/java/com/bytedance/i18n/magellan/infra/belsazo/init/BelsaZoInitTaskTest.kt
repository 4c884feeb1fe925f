package com.bytedance.i18n.magellan.infra.belsazo.init

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.mobsec.metasec.overseas.c_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BelsaZoInitTaskTest {

    @Test
    fun theTaskStartsTheSecuritySdkWithTheAppsIdsAndTheLoggedOutSdkId() {
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        val app = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )

        BelsaZoInitTask().run()

        val config = c_2.config(app.appId)!!
        // No one is signed in: the SDK runs under its logged-out app id.
        assertEquals(5, config.sdkAppId)
        assertEquals(app.channel, config.channel)
        // The licence channel comes from the registered MetaSec depend; online, its primary text.
        assertEquals("", config.license)
    }
}
