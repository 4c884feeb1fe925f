/*
 * Checks that PendingParamsCache's latest entry is always the one from the most recent put while
 * the outreach settings map five schemas to pages. outReachSettings replaces SettingsManager2's
 * requester with one that returns the given config under "outreach_map_config" and requests an
 * update. restore removes every schema's entry, sets an empty config and puts back the app's
 * requester, so no global state leaks into other tests.
 */
package app.outreach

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
class PendingParamsCacheTest {
    /**
     * Captured when the test instance is built, before any test swaps the requester.
     */
    private val appRequester = SettingsManager2.requester
    private val schemas = listOf("app://orders", "app://home", "app://chat", "app://products", "app://wallet")

    @After
    fun restore() {
        schemas.forEach { PendingParamsCache.removeBySchema(it) }
        outReachSettings(JSONObject())
        SettingsManager2.requester = appRequester
    }

    private fun outReachSettings(config: JSONObject) {
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                // The config goes in as a JSON string, not as a nested object.
                settingsData = SettingsUpdate(JSONObject().put("outreach_map_config", config.toString()), null)
            }
        }
        SettingsManager2.requestUpdate(true)
    }

    @Test
    fun theLatestParamsAreThoseOfTheLastPut() {
        val trafficMap = JSONObject()
        schemas.forEach { trafficMap.put(it, it.removePrefix("app://") + "_page") }
        outReachSettings(JSONObject().put("traffic_map", trafficMap))

        schemas.forEach {
            PendingParamsCache.put(it, JSONObject().put("from", it))
            // Checked after each put, so each schema in turn must be the latest.
            assertEquals(it, PendingParamsCache.getLatest()?.optString("from"))
        }
        // a schema put again is the latest once more
        PendingParamsCache.put("app://orders", JSONObject().put("from", "orders again"))
        assertEquals("orders again", PendingParamsCache.getLatest()?.optString("from"))
    }
}
