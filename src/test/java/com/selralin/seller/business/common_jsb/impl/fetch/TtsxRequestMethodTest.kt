/*
 * Checks that TtsxRequestMethod.sendRequest reports a request it cannot build through the
 * callback's onFailure instead of throwing. A header value with a non-ASCII character makes
 * building the request fail, and the callback is expected to receive the code -3.
 */
package com.selralin.seller.business.common_jsb.impl.fetch

import dalnelio.BridgeType
import network.ApiResponse
import network.RequestParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import requester.NetworkRequester

/** x.request's sending: a request okhttp can't build is answered as a failure, not thrown. */
@RunWith(RobolectricTestRunner::class)
class TtsxRequestMethodTest {
    @Test
    fun aHeaderValueOutsideAsciiIsAnsweredAsAFailure() {
        // Stays null unless onFailure runs, so a success or a silent return fails the assertion
        // below.
        var failure: Int? = null
        TtsxRequestMethod().sendRequest(
            RequestParams("http://127.0.0.1:9/api/orders", "GET", header = mapOf("X-Shop-Name" to "Zoë")),
            object : NetworkRequester.Callback {
                override fun onSuccess(result: ApiResponse, msg: String) {}
                override fun onFailure(code: Int, msg: String, data: ApiResponse?) {
                    failure = code
                }
            },
            BridgeType.WEB,
        )
        assertEquals(-3, failure)
    }
}
