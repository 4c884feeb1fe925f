/*
 * Feeds the settings manager a host config with multi-region on or off through a swapped-in
 * requester. It then rewrites sslocal schemas through the registered service and compares the surl
 * parameter that comes back. The app's requester is captured when the test instance is built and
 * put back after each test.
 */
package com.bytedance.i18n.magellan.spark_kit.service

import android.net.Uri
import app.registry.ServiceRegistry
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
class SparkSurlRewriteServiceTest {
    private val appRequester = SettingsManager2.requester
    private val service = ServiceRegistry.first<ISparkSurlRewriteService>(
        "com/bytedance/i18n/magellan/spark_kit/service/ISparkSurlRewriteService"
    )
    /**
     * The surl is encoded so its own slashes stay inside the one query parameter, next to title.
     */
    private val schema = "sslocal://lynxview?surl=" +
        Uri.encode("https://cdn.example/obj/byte-gurd-source-sg/seller/home/template.js") + "&title=Home"

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    private fun multiRegion(enabled: Boolean) {
        val hostConfig = JSONObject().put("gecko_config", JSONObject().put("multi_region_enable", enabled))
        // host_config is stored as a JSON string that holds gecko_config, not as a nested object.
        val settings = JSONObject().put("host_config", hostConfig.toString())
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        SettingsManager2.requestUpdate(true)
    }

    /** The shop's region is the US (the host config's), so a Lynx page loads its template from the US packages. */
    @Test
    fun aLynxPagesTemplateMovesToTheShopRegionsPackagesOnlyWithMultiRegionOn() {
        multiRegion(false)
        // With multi-region off, the schema comes back unchanged.
        assertEquals(schema, service.rewriteSurl(schema))

        multiRegion(true)
        val rewritten = Uri.parse(service.rewriteSurl(schema))
        // The source host and its /obj/byte-gurd-source-sg prefix are replaced by the region's
        // host and path, and the rest of the path, /seller/home/template.js, is kept.
        assertEquals("https://cdn-c.example/files/region-three/seller/home/template.js", rewritten.getQueryParameter("surl"))
        assertEquals("Home", rewritten.getQueryParameter("title"))
        val web = "sslocal://webview?url=" + Uri.encode("https://cdn.example/obj/byte-gurd-source-sg/a.html")
        // A webview schema with a url parameter is left as it is.
        assertEquals(web, service.rewriteSurl(web))
    }

    /** A surl that ends right at the source host has no path after it; the page still opens, on the region's root. */
    @Test
    fun aSurlEndingAtTheSourceHostIsRewrittenWithoutCrashing() {
        multiRegion(true)
        val bare = "sslocal://lynxview?surl=" + Uri.encode("https://cdn.example/obj/byte-gurd-source-sg")
        val rewritten = Uri.parse(service.rewriteSurl(bare))
        // When nothing follows the source prefix, the rewrite yields the region's root with a
        // trailing slash.
        assertEquals("https://cdn-c.example/files/region-three/", rewritten.getQueryParameter("surl"))
    }
}
