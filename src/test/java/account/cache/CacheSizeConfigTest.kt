/*
 * Checks that CacheSizeConfig.getMaxCache follows the settings fetched through SettingsManager2.
 * It swaps in a requester that answers each fetch with a given JSON object, then forces an update.
 */
package account.cache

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
class CacheSizeConfigTest {
    /**
     * The app's requester is kept so that restore can put it back; otherwise the fake would stay
     * on the shared singleton for later tests.
     */
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    private fun fetch(json: JSONObject) {
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(json, null)
            }
        }
        SettingsManager2.requestUpdate(true)
    }

    @Test
    fun theMaxCacheComesFromTheFetchedSettingsThroughTheBoundProviderAndNeverGoesBelowZero() {
        fetch(JSONObject().put(CacheSizeConfig.KEY_MAX_CACHE, 50))
        assertEquals(50, CacheSizeConfig.getMaxCache())

        fetch(JSONObject().put(CacheSizeConfig.KEY_MAX_CACHE, -5))
        assertEquals(0, CacheSizeConfig.getMaxCache())

        // An empty object leaves the key out, so the getter falls back to the default rather than
        // keeping the earlier clamped value.
        fetch(JSONObject())
        assertEquals(CacheConfig.defaultMaxCache, CacheSizeConfig.getMaxCache())
    }
}
