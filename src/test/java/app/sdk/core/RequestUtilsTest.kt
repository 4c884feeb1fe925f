/*
 * Checks that toOrbuRequest turns a NetworkRequest2 into a "network" RequestContext. The context
 * keeps the given start time and the request's own metadata map. Its HTTP request takes its
 * data-flow id from the "x-tt-dataflow-id" metadata entry, parsed as a number, and its host from
 * the parsed URL.
 */
package app.sdk.core

import app.sdk.core.RequestUtils.toOrbuRequest
import app.share.request.NetworkRequest2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.Request

@RunWith(RobolectricTestRunner::class)
class RequestUtilsTest {

    @Test
    fun aNetworkRequestBecomesTheValidatorsHttpRequestWithItsDataflowId() {
        val metadata = mutableMapOf("x-tt-dataflow-id" to "671088640")
        val request = NetworkRequest2(
            "https://seller.example/api?x=1", "POST", mapOf("Accept" to listOf("json")), null, metadata
        )
        val context = request.toOrbuRequest(42L)
        assertEquals("network", context.requestType)
        assertEquals(42L, context.startTime)
        assertEquals(metadata, context.metadata)
        val http = context.request as Request.Http
        assertEquals(671088640, http.dataFlowId)
        assertEquals("seller.example", http.request.value.host)

        // A non-numeric id is no id; a network request without a URL is refused.
        metadata["x-tt-dataflow-id"] = "abc"
        // The metadata map was changed in place after the first conversion, so this second call
        // reads "abc" and gets a null id.
        assertEquals(null, request.toOrbuRequest(0L).request.dataFlowId)
        val noUrl = NetworkRequest2(null, "GET", null, null, mutableMapOf())
        assertTrue(runCatching { noUrl.toOrbuRequest(0L) }.exceptionOrNull() is MessageException)
    }
}
