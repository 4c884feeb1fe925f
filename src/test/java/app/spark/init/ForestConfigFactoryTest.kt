/*
 * Checks the Forest config that createForestConfig builds: its Gecko root path, directory and
 * prefixes. It also checks that the hybrid setting enable_gecko set to 0 empties the root path.
 * Settings come from a fake SettingsRequester whose update is pulled at once.
 */
package app.spark.init

import com.bytedance.forest.model.a_2
import com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ForestConfigFactoryTest {
    /**
     * The app's own requester, kept so restore can put it back after each test.
     */
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        hybridSettings("{}")
        SettingsManager2.requester = appRequester
    }

    /**
     * The JSON becomes the string value of hybrid_setting_config. A forced update makes
     * SettingsManager2 read it before the next config is built.
     */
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

    /** The Forest config as SparkHolder builds it (createForestConfig is internal to the app's module). */
    private fun createForestConfig() =
        Class.forName("app.spark.init.ForestConfigFactoryKt").getMethod("createForestConfig").invoke(null) as a_2

    @Test
    fun theKitFindsTheOfflinePackagesUnderTheFilesDirOnlyWhileGeckoIsOn() {
        val app = RuntimeEnvironment.getApplication()
        val config = createForestConfig()
        assertEquals(File(app.filesDir, "offlineX").absolutePath, config.geckoConfig.rootPath)
        assertEquals("offlineX", config.geckoConfig.dir)
        assertEquals(SettingsManager2.get(GeckoSettings::class.java).getH5GeckoPrefix(), config.geckoPrefixes)

        // With "{}" the root path defaults to offlineX under filesDir; enable_gecko 0 leaves it
        // empty.
        hybridSettings(JSONObject().put("enable_gecko", 0).toString())
        assertEquals("", createForestConfig().geckoConfig.rootPath)
    }
}
