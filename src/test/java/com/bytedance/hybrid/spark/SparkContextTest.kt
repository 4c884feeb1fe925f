package com.bytedance.hybrid.spark

import app.hybrid.kit.KitType
import com.bytedance.hybrid.spark.roma.RomaSession
import com.bytedance.hybrid.spark.roma.RomaSessionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SparkContextTest {

    @Test
    fun aPageContextParsesItsSchemaWithItsParamsAndGivesTheFullUrl() {
        val context = SparkContext().withUrl("ttseller://lynxview?url=https%3A%2F%2Fshop.example%2Fp&hide_loading=1")
        context.containerId = "spark-ctx-1"
        context.withParam("surl", "https://cdn.example/t.js")

        val params = context.getSchemaParams()!!
        assertEquals(KitType.LYNX, params.engineType)
        assertEquals("https://cdn.example/t.js", params.surl)
        assertTrue(params.hideLoading)
        assertTrue(context.hasParseSchema())

        // the context's own params join the url; the url's query keeps its values
        val full = android.net.Uri.parse(context.getFullUrl())
        assertEquals("https://cdn.example/t.js", full.getQueryParameter("surl"))
        assertEquals("1", full.getQueryParameter("hide_loading"))

        // a changed param makes the next read parse again
        context.withParam("hide_loading", false)
        assertFalse(context.hasParseSchema())
        assertTrue(context.getSchemaParams()!!.hideLoading)
    }

    @Test
    fun aSessionNamesThePageFromItsNormalizedUrlAndAnswersItsConfigWithDefaults() {
        val context = SparkContext().withUrl("ttseller://webview?url=https%3A%2F%2Fm.shop.example%2Fa%2Fb%3Fx%3D1")
        val session = RomaSession.createSession(context.url, context)!!
        // no page matched: the page is named after its normalized url
        assertEquals("m.shop.example/a/b", session.effectiveName)
        context.session = session
        assertEquals("m.shop.example/a/b", context.getPageIdentifier())
        assertEquals("d", context.getPageConfig("k", String::class.java, "d"))

        // channel and bundle name a page wherever its url points; a url-less schema has no session
        assertEquals("c/b/index.js", RomaSessionInfo.normalize("ttseller://lynxview?channel=c&bundle=b/index.js")!!.url)
        assertNull(RomaSessionInfo.normalize("ttseller://lynxview"))
        assertNull(RomaSession.createSession("mailto:a@b.c"))
    }

    @Test
    fun aPageUrlWithOnlyAPathIsNormalizedToThatPath() {
        assertEquals("/shop/orders", RomaSessionInfo.normalize("ttseller://webview?url=%2Fshop%2Forders")!!.url)
    }
}
