/*
 * Checks which global props a web page gets from HybridKitDelegate's duplicate config. The result
 * depends on enable_globalprops_desensitization, supplied through a fake SettingsRequester whose
 * update is pulled at once.
 */
package app.spark.init

import org.robolectric.RuntimeEnvironment
import com.bytedance.lynx.hybrid.webkit.WebKitView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class HybridPropsFilterTest {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        // Putting back "{}" before the app's requester leaves the settings on defaults for later
        // tests.
        hybridSettings("{}")
        SettingsManager2.requester = appRequester
    }

    private fun hybridSettings(json: String) {
        val settings = JSONObject().put("hybrid_setting_config", json)
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        SettingsManager2.requestUpdate(true)
    }

    private fun propsGivenToAWebPage(): Map<String, Any?>? {
        // A fresh WebKitView on each call, so props set by an earlier call cannot show up.
        val view = WebKitView(RuntimeEnvironment.getApplication())
        HybridKitDelegate().getDuplicateConfig().initGlobalProps(view, mapOf("deviceId" to "d1", "region" to "US"))
        return view.getGlobalProps()
    }

    @Test
    fun aWebPageGetsTheDeviceIdOnlyWhenTheHybridSettingTurnsDesensitizationOff() {
        // unset counts as on
        hybridSettings("{}")
        assertEquals(mapOf("region" to "US"), propsGivenToAWebPage())

        // Only with the flag set to false does deviceId reach the page; region passes in both
        // cases.
        hybridSettings(JSONObject().put("enable_globalprops_desensitization", false).toString())
        assertEquals(mapOf("deviceId" to "d1", "region" to "US"), propsGivenToAWebPage())
    }
}
