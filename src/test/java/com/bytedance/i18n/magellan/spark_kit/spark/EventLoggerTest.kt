/*
 * Checks what EventLogger.handle does to a Spark page context once settings turn on
 * multi_region_enable. The test installs a fake settings requester and forces a settings update.
 * It then builds a context whose surl points at a CDN template and asserts two things: the surl
 * has been rewritten to another host and path prefix, and a chain of monitor callbacks is set as
 * the context's ListNode dependency. The requester is a shared singleton field, so the app's own
 * requester is captured and put back after each test.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import android.net.Uri
import app.dispatch.ListNode
import com.bytedance.hybrid.spark.SparkContext
import loadcallback.DefaultLoadCallback
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class EventLoggerTest {
    /**
     * Read when the test instance is built, before the test swaps in its fake, so restore can put
     * the app's own requester back.
     */
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    /** A page opened with multi-region packages on, in the host config's region (the US). */
    @Test
    fun aPagesContextGetsItsRegionsTemplateAndTheMonitorCallbacksBeforeItLoads() {
        val hostConfig = JSONObject().put("gecko_config", JSONObject().put("multi_region_enable", true))
        // host_config is stored as a JSON string rather than a nested object, so the nested config
        // is serialized with toString.
        val settings = JSONObject().put("host_config", hostConfig.toString())
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        // Pulls the fake settings in. handle runs right after this, so the test relies on the
        // update having been applied by the time it returns.
        SettingsManager2.requestUpdate(true)
        // The template address is URL-encoded so that it stays a single surl query value.
        val context = SparkContext().withUrl(
            "sslocal://lynxview?surl=" + Uri.encode("https://cdn.example/obj/byte-gurd-source-sg/seller/orders/template.js")
        )

        EventLogger.handle(context, null)

        // The host and the path segment before seller/orders/template.js both change, and the
        // trailing path is kept as it was.
        assertEquals(
            "https://cdn-c.example/files/region-three/seller/orders/template.js",
            Uri.parse(context.url).getQueryParameter("surl")
        )
        val callbacks = context.getDependency(ListNode::class.java)
        assertTrue(callbacks is EventLogger.SparkMonitorCallbacks)
        // The monitor callbacks come first in the chain and link on to a DefaultLoadCallback
        // through next().
        assertTrue(callbacks!!.next() is DefaultLoadCallback)
    }
}
