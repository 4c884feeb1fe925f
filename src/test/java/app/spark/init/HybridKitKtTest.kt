package app.spark.init

import android.os.Handler
import android.os.Looper
import app.hybrid.kit.KitType
import app.prerender.HybridKitManager
import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import hybrid.preload.PerformanceConfig
import hybrid.preload.PreCreateConfig
import hybrid.preload.WebViewPreCreator
import kitconfig.KitConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import schemaparser.SchemaParser
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class HybridKitKtTest {
    private val app = RuntimeEnvironment.getApplication()
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        // The startup settings go back to their defaults: later starts read them (the web view preload).
        startUpSettings(JSONObject())
        SettingsManager2.requester = appRequester
    }

    /** Each test starts on an empty pool: the app keeps one for the process. */
    @Before
    fun emptyPool() {
        HybridKitManager::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(null, null)
    }

    private fun startUpSettings(startUp: JSONObject) {
        val settings = JSONObject().put("tts_startup_setting", startUp.toString())
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        SettingsManager2.requestUpdate(true)
    }

    private fun pageOpened(schema: String, containerId: String): KitView? {
        SchemaParser.parseSchemaType1(schema, emptyMap(), null, containerId)
        val hybridContext = HybridContext().apply { this.containerId = containerId }
        return kitConfig().viewFactory!!.create(app, hybridContext)
    }

    /** The kit's web config as SparkHolder builds it (buildKitConfig is internal to the app's module). */
    private fun kitConfig() = Class.forName("app.spark.init.HybridKitKtKt").getMethod("buildKitConfig").invoke(null) as KitConfig

    @Test
    fun aPageWhoseSchemaAsksForThePreloadedContainerGetsThePreCreatedWebView() {
        startUpSettings(JSONObject().put("enable_webview_preload", true))
        val oneWebView = PreCreateConfig().apply {
            enabled = true
            poolSize = 1
            kitType = KitType.WEB
        }
        WebViewPreCreator.init(app, PerformanceConfig().apply { config = oneWebView })
        // the pool fills once the main thread is idle (after a message)
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()

        val page = "ttseller://webview?url=https%3A%2F%2Fshop.example%2Fa"
        assertTrue(pageOpened("$page&use_preload_webview_container=1", "c1") is WebKitView)
        assertTrue(webviewPreloaded)
        // a page that does not ask for it gets none, and the preload is tracked as missed
        assertNull(pageOpened(page, "c2"))
        assertFalse(webviewPreloaded)
    }
}
