/*
 * Runs the cold report init task once. It then checks that the updates recorded under the app's
 * id, looked up through the service registry, include one whose reason is cold-start.
 */
package com.bytedance.i18n.magellan.infra.belsazo.init

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.mobsec.metasec.overseas.c_2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BelsaZoColdReportInitTaskTest {

    @Test
    fun theTaskReportsAColdStartToTheSecuritySdk() {
        // Assigned first, so the registry lookup and the task run with the application instance
        // already in place.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        val appId = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).appId

        BelsaZoColdReportInitTask().run()

        assertTrue(c_2.updates(appId).any { it.reason == "cold-start" })
    }
}
