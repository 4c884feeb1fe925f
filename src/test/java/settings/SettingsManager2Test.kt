package settings

import com.selralin.seller.business.dynamiclistv2.helper.DynamicListSettings
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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
    fun startingTheFlowSendsTheFetchedSettingsToBuiltSettingsAndTheFlowButNotAFailedFetch() {
        val built = SettingsManager2.obtain(DynamicListSettings::class.java)
        val fetched = JSONObject().put("tts_dynamiclist_optimized", JSONObject().put("enableHome", true).toString())
        SettingsManager2.requester = answering(true, fetched)

        SettingsFlowProvider.initFlowProvider()
        assertTrue(built.config.enableHome)
        assertSame(fetched, SettingsFlowProvider.settingsState.value!!.appSettings)

        SettingsManager2.requester = answering(false, JSONObject().put("tts_dynamiclist_optimized", "{}"))
        SettingsManager2.requestUpdate(true)
        assertTrue(built.config.enableHome)
        assertSame(fetched, SettingsManager2.getUpdate(null)!!.settingsJson)
    }
}
