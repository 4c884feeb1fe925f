package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class OrbuRequestTest {

    @Test
    fun anHttpRequestIsParsedForTheRulesWhenFirstRead() {
        val request = Request.Http(
            dataflowId = 671088640,
            url = "https://user:secret@seller.example:8443/api/v1/shop?x=1&x=2&y=3#top",
            method = "POST",
            body = null,
            headers = mapOf("cookie" to listOf("sid=abc; lang=en"), "Accept" to listOf("json")),
        )
        assertFalse(request.request.isInitialized())

        val info = request.request.value
        assertEquals("https", info.scheme)
        assertEquals("seller.example", info.host)
        assertEquals(8443, info.port)
        assertEquals("/api/v1/shop", info.path)
        assertEquals("top", info.fragment)
        assertEquals("POST", info.method)
        assertEquals(listOf("1", "2"), info.queryParams?.get("x"))
        // Header names are matched without regard to case, so "cookie" is the Cookie header.
        assertEquals("abc", info.getParam("sid"))
        assertEquals("en", info.getParam("lang"))
        assertEquals("user", info.user)
        assertEquals("secret", info.password)
        assertTrue(info.hasCookies)
        assertEquals(listOf("json"), info.headers["accept"])
        assertEquals(671088640, request.dataFlowId)
    }

    @Test
    fun aUrlWithoutPortOrCookiesGivesNoneAndAnEmptyUrlIsRefused() {
        val info = Request.WebRouter(null, "http://shop.example/home", "webview", "router").request.value
        assertNull(info.port)
        assertFalse(info.hasCookies)
        assertEquals("", info.fragment)

        val empty = Request.Http(null, "", "GET", null, emptyMap())
        assertTrue(runCatching { empty.request.value }.exceptionOrNull() is java.net.URISyntaxException)
    }
}
