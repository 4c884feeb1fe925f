/*
 * Starts the hybrid container manager with a minimal config and starts the web kit. It then checks
 * that the view provider builds a web view only for a web page's context with a hierarchical url,
 * and that the view carries the container id and url as global props. The manager is a
 * process-wide singleton, so the test saves its five configs when the class is built. restoreKit
 * puts them back after each test, either by clearing what the test set or by re-initialising with
 * the saved configs.
 */
package app.webkit

import android.net.Uri
import app.hybrid.kit.KitInitParams
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridConfig
import app.hybrid.runtime.HybridParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.webkit.k_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebKitViewProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val kit = ContainerManager.instance
    /**
     * Order matters: restoreKit reads these by index, with 0 base, 1 monitor, 2 lynx, 3 resource
     * and 4 web.
     */
    private val found = kit.run { listOf(baseInfoConfig, monitorConfig, lynxConfig, resourceConfig, webConfig) }

    /** The kit's config is process-wide (a later Lynx page fetches its template through its resource config): leave it as found. */
    @After
    fun restoreKit() {
        val base = found[0] as KitInitParams?
        if (base == null) {
            // not started before: the test's config (no monitor or resource config) is taken back
            kit.baseInfoConfig = null
            kit.lynxConfig = null
            kit.webConfig = null
        } else {
            // The saved base params seed the builder and the other four saved configs are set on
            // it, so re-initialising restores the state as found, nulls included.
            kit.initialize(HybridConfig.Builder(base).apply {
                monitorConfig = found[1] as app.hybrid.kit.KitSessionConfig?
                lynxConfig = found[2] as app.hybrid.kit.LynxConfig?
                forestConfig = found[3] as com.bytedance.forest.model.a_2?
                webConfig = found[4] as app.hybrid.kit.KitTagMarker?
            }.build(), kit.context)
        }
    }

    private fun page(containerId: String, url: String, web: Boolean) = HybridContext().apply {
        this.containerId = containerId
        // web = true gives k_2 params, which the web provider serves. Plain HybridParams gives a
        // page it declines.
        hybridParams = if (web) k_2(Uri.parse(url)) else HybridParams(uri = Uri.parse(url))
    }

    private fun scheme(url: String) = HybridSchemaParam().apply { this.url = url }

    @Test
    fun aWebPageGetsAWebViewOnceTheKitHasItsConfigAndStartedItsEngine() {
        ContainerManager.instance.initialize(
            HybridConfig.Builder(KitInitParams("US", "1", "1.0", "d", false)).build(), app
        )
        // The web kit is started only after the manager has a config, and isInited confirms that
        // it started.
        WebKitInitializer.initWebKit(null)
        assertTrue(WebKitInitializer.isInited())

        val url = "https://shop.example/page?x=1"
        val context = page("c1", url, web = true)
        // Returns null for a page the provider does not serve, so the checks below depend on this
        // being the web context.
        val view = WebKitInitializer.getViewProvider().createView(scheme(url), context, app, null)

        assertNotNull(view)
        assertEquals("c1", view!!.getGlobalProps()!!["containerID"])
        assertEquals(url, view.getGlobalProps()!!["originUrl"])
        // Creating the first view marks the page's context as having cold-started the engine.
        assertEquals(true, context.coldStartEngine)
        assertEquals(url, view.getSchema())
        // A Lynx page is not the web provider's: no view.
        assertNull(WebKitInitializer.getViewProvider().createView(scheme(url), page("c2", url, web = false), app, null))
        // Nor is a schema that isn't a hierarchical url.
        assertNull(WebKitInitializer.getViewProvider().createView(scheme("mailto:a@b.c"), page("c3", "mailto:a@b.c", web = true), app, null))
    }
}
