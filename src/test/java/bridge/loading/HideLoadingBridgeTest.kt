/*
 * Checks that HideLoadingBridge, given empty JSON params and the Lynx type, answers its callback
 * with a map whose code is 1. The callback copies that map into a local for the assertion.
 */
package bridge.loading

import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.params.JsonParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HideLoadingBridgeTest {

    @Test
    fun aDismissalAnswersTheCallerWithSuccess() {
        var result: Map<String, Any?>? = null
        HideLoadingBridge().handle(JsonParams(JSONObject("{}")), object : BridgeContext.BridgeCallback {
            override fun onResult(data: Map<String, Any?>) {
                result = data
            }
        }, BridgeType.LYNX)

        // If the callback never ran, result stays null, and the null code does not equal 1.
        assertEquals(1, result?.get("code"))
    }
}
