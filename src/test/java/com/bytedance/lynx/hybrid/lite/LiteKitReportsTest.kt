/*
 * Checks what EventReporter listeners receive from a stage report, an SSP cache consumption and a
 * page info report, in the order they were sent. It also checks that LifecycleEventHelper keeps a
 * recorded time and an info value per HybridContext. Two TemplateUrlBuilder cases show that a
 * non-empty first argument is joined to the file name, while an empty one returns the given URL.
 */
package com.bytedance.lynx.hybrid.lite

import app.concurrent.EventReporter
import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import com.bytedance.android.monitorV2.standard.ViewEngineType
import com.bytedance.lynx.hybrid.param.HybridContext
import hybridutils.TemplateUrlBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pageinfo.PageInfoReporter
import resource.SspCacheInfo
import resource.SspCacheReporter

@RunWith(RobolectricTestRunner::class)
class LiteKitReportsTest {

    @Test
    fun aLiteViewsStagesCacheUseAndPageInfoReachTheReportListeners() {
        val heard = mutableListOf<Pair<String, Map<String, Any?>>>()
        // The listener sees every later report as a name and its params.
        EventReporter.addListener { name, params -> heard.add(name to params) }

        // The second argument becomes the event name; of the rest, only name, page name and status
        // reach the params.
        EventReporter.reportStage("c1", "lynx_predecode", "fetch", "https://p.example/a", "shop", pageName = "home", status = "fail")
        SspCacheReporter.onCacheConsumed(SspCacheInfo("k1", "gecko").apply { setConsumeTime(42L) })
        PageInfoReporter.reportPageInfo("https://p.example/a", "https://p.example/a?x=1", ViewEngineType.LYNX, listOf("c1"))

        assertEquals("lynx_predecode", heard[0].first)
        assertEquals(mapOf("name" to "fetch", "page_name" to "home", "status" to "fail"), heard[0].second)
        // A consumed cache entry reports its source, key and consume time, compared here as a
        // whole pair.
        assertEquals("ssp_cache_consumed" to mapOf("source" to "gecko", "cache_key" to "k1", "consume_time" to 42L), heard[1])
        assertEquals("hybrid_page_info", heard[2].first)
        // The engine type is reported as the lowercase string lynx.
        assertEquals("lynx", heard[2].second["engine_type"])
    }

    @Test
    fun aLoadTimelineGivesTheRecordedMomentAndKeepsItsInfoAndTheTemplateKey() {
        val context = HybridContext()
        // recordEvents returns the time it recorded, the 1234 passed in.
        val at = LifecycleEventHelper.recordEvents(context, arrayOf(LifecycleEvent.RENDER_START), 1234L)
        LifecycleEventHelper.putInfo(context, "spark_load_url_status", "success")

        assertEquals(1234L, at)
        // The same 1234 is read back for the event through getCostTime.
        assertEquals(1234L, LifecycleEventHelper.getCostTime(context, LifecycleEvent.RENDER_START))
        assertEquals("success", LifecycleEventHelper.getInfo(context, "spark_load_url_status"))
        // With a non-empty first argument the URL is ignored and the result is that argument
        // joined to the file name by a slash.
        assertEquals("shop/template.js", TemplateUrlBuilder.build("shop", "template.js", "https://cdn.example/t.js"))
        assertEquals("https://cdn.example/t.js", TemplateUrlBuilder.build("", "template.js", "https://cdn.example/t.js"))
    }
}
