package app.sdk.core

import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @Test
    fun theOlderVersionSwitchReportsAChangeOnlyOnTheParseThatFlipsIt() {
        val config = RemoteConfig()
        config.parseConfig(JSONObject().put("enableOlderVersion", true))
        assertTrue(config.olderVersionEnabled)
        assertTrue(config.olderVersionChanged)

        config.parseConfig(JSONObject().put("enableOlderVersion", true))
        assertTrue(config.olderVersionEnabled)
        assertFalse(config.olderVersionChanged)

        config.parseConfig(JSONObject().put("enableOlderVersion", false))
        assertFalse(config.olderVersionEnabled)
        assertTrue(config.olderVersionChanged)
    }

    @Test
    fun aMissingSwitchKeepsTheModeAndClearsTheChange() {
        val config = RemoteConfig()
        config.parseConfig(JSONObject().put("enableOlderVersion", true))
        config.parseConfig(JSONObject().put("app_channel", "local_test"))
        assertTrue(config.olderVersionEnabled)
        assertFalse(config.olderVersionChanged)

        config.parseConfig(JSONObject().put("enableOlderVersion", false))
        config.parseConfig(null)
        assertFalse(config.olderVersionEnabled)
        assertFalse(config.olderVersionChanged)
    }
}
