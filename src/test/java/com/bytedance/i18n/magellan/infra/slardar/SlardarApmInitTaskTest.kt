/*
 * Runs SlardarApmInitTask and checks that the monitor got a start config and an init config whose
 * host lists come from the app's domains.
 */
package com.bytedance.i18n.magellan.infra.slardar

import com.bytedance.apm.b_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlardarApmInitTaskTest {

    @Test
    fun theTaskStartsTheMonitorAndInitsItWithTheAppsHosts() {
        SlardarApmInitTask().run()

        assertNotNull(b_2.a().startConfig)
        val config = b_2.a().initConfig!!
        // Every domain of the app's config is "localhost" here: one trusted, one allowed host.
        assertEquals(listOf("localhost"), config.trustedHosts)
        assertEquals(listOf("localhost"), config.allowedHosts)
        // The excluded hosts come out as an empty list, not null.
        assertEquals(emptyList<String>(), config.excludedHosts)
    }
}
