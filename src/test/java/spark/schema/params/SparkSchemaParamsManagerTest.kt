/*
 * Feeds hybrid-schema experiment settings and a common params config through a replaced requester,
 * starts the settings flow and SparkSchemaParamsManager, and checks which query params pages
 * receive. appendTo builds a SparkContext for a URL and runs appendParams on it. paramsOf asks the
 * context for its schema params and then parses its full URL. The manager's settings can arrive
 * after init returns, so the test rebuilds the page until it carries a BaseKit dependency or ten
 * seconds pass.
 */
package spark.schema.params

import android.net.Uri
import app.dispatch.BaseKit
import app.hybrid.runtime.HybridParams
import com.bytedance.hybrid.spark.SparkContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import seller.settings.SettingsFlowProvider
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class SparkSchemaParamsManagerTest {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    private fun lynx(page: String, vararg params: Pair<String, String>) = JSONObject().put(
        "lynx", JSONObject().put(page, JSONObject().apply { params.forEach { put(it.first, it.second) } })
    )

    private fun appendTo(url: String) = SparkContext().withUrl(url).also {
        // The container id depends only on the URL's hash, so every rebuild of the same URL gets
        // the same id.
        it.containerId = "spark-params-" + url.hashCode()
        SparkSchemaParamsManager.appendParams(Uri.parse(url), it)
    }

    private fun paramsOf(page: SparkContext): Uri {
        // The return value is not used; the call is made before the full URL is read.
        page.getSchemaParams()
        return Uri.parse(page.getFullUrl())
    }

    @Test
    fun thePagesOfTheSettingsExperimentsGetTheirParamsAndVsyncAlignReachesTheLynxBuilder() {
        val settings = JSONObject()
            .put("hybrid_schema_common_experiment_1", lynx("shop/*", "vsync_align" to "1", "a" to "exp1"))
            // sets "a" again for pages experiment 1 covers: a conflict, left out
            .put("hybrid_schema_common_experiment_2", lynx("shop/home", "a" to "exp2"))
            .put("hybrid_schema_common_experiment_3", lynx("order/*", "c" to "exp3"))
            .put("hybrid_schema_common_params_config", lynx("*", "a" to "common", "b" to "common"))
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, null)
            }
        }
        SettingsFlowProvider.initFlowProvider()
        SparkSchemaParamsManager.init()

        val url = "ttseller://lynxview?channel=shop&bundle=home"
        var page = appendTo(url)
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends when a BaseKit dependency appears or the deadline passes. If the deadline
        // passes, the later BaseKit !! fails the test.
        while (page.getDependency(BaseKit::class.java) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            page = appendTo(url)
        }

        // the first experiment wins over the common config; the common config fills the rest
        val full = paramsOf(page)
        assertEquals("exp1", full.getQueryParameter("a"))
        assertEquals("common", full.getQueryParameter("b"))
        assertNull(full.getQueryParameter("c"))
        // vsync_align is set by experiment 1 but does not appear as a query param.
        assertNull(full.getQueryParameter("vsync_align"))
        // Experiment 1 supplied params to this page and is recorded as exposed. Experiment 2,
        // whose only param lost the conflict, is not.
        assertTrue(ExposedSettingsManager.isExposed("hybrid_schema_common_experiment_1"))
        assertFalse(ExposedSettingsManager.isExposed("hybrid_schema_common_experiment_2"))

        // vsync_align is handed to the kit init: the Lynx builder is set when the kit's params come
        val lynxParams = HybridParams()
        page.getDependency(BaseKit::class.java)!!.handleKitInitParam(lynxParams)
        // The kit's init step is expected to pass the vsync_align value to the Lynx view builder.
        assertTrue(lynxParams.lynxViewBuilder.vsyncAligned)

        // a web page that no config names gets nothing
        val web = appendTo("ttseller://webview?url=https%3A%2F%2Fm.example%2Fx")
        // This URL is a webview schema, while every config in this settings object sits under the
        // lynx key.
        assertNull(web.getDependency(BaseKit::class.java))
        assertNull(paramsOf(web).getQueryParameter("a"))
    }
}
