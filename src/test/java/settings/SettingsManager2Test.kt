/*
 * Checks that SettingsFlowProvider publishes the settings fetched through SettingsManager2's
 * requester, and that a later failed fetch changes neither the flow's value nor the stored update.
 * The requester is global state, so it is captured when the test instance is built and put back
 * after each test. answering returns a requester whose response has the given success flag and
 * JSON. assertSame checks that the same JSONObject instance is passed through.
 */
package settings

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import seller.settings.SettingsFlowProvider
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class SettingsManager2Test {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    private fun answering(success: Boolean, json: JSONObject) = object : SettingsRequester {
        override fun request() = SettingsResponse().apply {
            this.success = success
            settingsData = SettingsUpdate(json, null)
        }
    }

    @Test
    fun startingTheFlowSendsTheFetchedSettingsOnButNotAFailedFetch() {
        val fetched = JSONObject().put("infra_test_key", "fetched")
        SettingsManager2.requester = answering(true, fetched)

        SettingsFlowProvider.initFlowProvider()
        // Starting the flow is expected to fetch at once and publish the exact object that the
        // requester returned.
        assertSame(fetched, SettingsFlowProvider.settingsState.value!!.appSettings)

        SettingsManager2.requester = answering(false, JSONObject().put("infra_test_key", "failed"))
        // The failed response carries different JSON, so a changed value would show that a failed
        // fetch had been applied.
        SettingsManager2.requestUpdate(true)
        assertSame(fetched, SettingsFlowProvider.settingsState.value!!.appSettings)
        // The stored update must still hold the earlier JSON object as well.
        assertSame(fetched, SettingsManager2.getUpdate(null)!!.settingsJson)
    }
}
