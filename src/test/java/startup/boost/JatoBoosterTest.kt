/*
 * Checks that BoostActivityCallbacks turns the Jato part of the start-up settings into boost
 * requests, as recorded by JatoXL.requested(). startUpSettings wraps the given JSON as
 * jato_setting_config and stores it as a string under tts_startup_setting. It then replaces the
 * requester and forces an update. boostsOf returns only the requests added while its block runs.
 * The test reads the parsed flags back through SettingStartUpConfig before checking what page
 * creation and destruction request.
 */
package startup.boost

import android.app.Activity
import com.bytedance.common.jato.JatoXL
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settings.awaitSettingsReaders
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class JatoBoosterTest {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    private fun startUpSettings(jato: JSONObject) {
        // The start-up setting holds the nested config as a JSON string, not as a nested object.
        val settings = JSONObject().put("tts_startup_setting", JSONObject().put("jato_setting_config", jato).toString())
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        // This wait must come before the update. A collector still reading the previous value
        // could otherwise keep it in the settings instance's cache.
        awaitSettingsReaders()
        SettingsManager2.requestUpdate(true)
    }

    private fun boostsOf(block: () -> Unit): List<String> {
        // Counting first and then dropping that many entries keeps only this block's requests.
        // This relies on the recorded list only growing.
        val before = JatoXL.requested().size
        block()
        return JatoXL.requested().drop(before)
    }

    @Test
    fun aPageAppliesTheBoostsThatTheStartUpSettingsTurnOnAndItsEndResetsThem() {
        // the settings are read through the generated start-up settings: defaults before an update
        assertTrue(SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig.jatoConfig.isEnable)
        startUpSettings(JSONObject().put("block_gc", true).put("cpu_boost", true).put("main_thread_bind_big_core", false))
        // After the update, the block_gc flag from the JSON is expected to be true.
        assertTrue(SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig.jatoConfig.isBlockGc)

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val callbacks = BoostActivityCallbacks()
        // switched-off tunings that have a reset get the reset instead
        assertEquals(
            listOf("requestBlockGc:2000", "tryCpuBoost:2000", "resetRenderThread", "resetCoreBind"),
            boostsOf { callbacks.onActivityCreated(activity, null) }
        )
        // the resets run whatever their switches say
        assertEquals(listOf("resetRenderThread", "resetCoreBind"), boostsOf { callbacks.onActivityDestroyed(activity) })

        // with the master switch off nothing runs, the resets neither
        startUpSettings(JSONObject().put("enable", false).put("block_gc", true))
        assertFalse(SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig.jatoConfig.isEnable)
        // With enable false, page creation is expected to request nothing, even though block_gc is
        // still true.
        assertEquals(emptyList<String>(), boostsOf { callbacks.onActivityCreated(activity, null) })
    }
}
