/*
 * Registers a ShareLinkMethod subclass that stores the url param in the companion's lastUrl and
 * completes with a ShareLinkResult of status 0. It then calls that method by name through
 * lookupBridgeClass with a plain param map. The url is expected to be read from the map and the
 * result wrapped as code 1 with the data. A call without url is expected to be refused with -3
 * before handle runs.
 */
package bridgeidl

import bridge.method.ShareLinkMethod
import bridge3.BridgeMethod
import bridge3.BridgeRegistry
import bridge3.lookupBridgeClass
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import dalnelio.BridgeType
import model.ModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class IdlBridgeMethodTest {

    class RecordingShareLink : ShareLinkMethod() {
        override fun handle(params: ShareLinkParams, callback: CompletionBlock<ShareLinkResult>, type: BridgeType) {
            lastUrl = params.getUrl()
            val result = ModelFactory.create(ShareLinkResult::class.java)
            result.status = 0
            callback.onSuccess(result)
        }
    }

    /**
     * Looks up the class registered under the name for the web type and makes a fresh instance
     * through its no-argument constructor. It returns the answer captured synchronously. Either !!
     * fails the test if the name is unknown or no answer arrives.
     */
    private fun call(name: String, params: Map<String, Any?>): Map<String, Any?> {
        val method = lookupBridgeClass(BridgeType.WEB, name)!!.getDeclaredConstructor().newInstance()
        var answer: Map<String, Any?>? = null
        method.handle(params, object : BridgeMethod.Callback2 {
            override fun onResult(data: Map<String, Any?>) {
                answer = data
            }
        }, BridgeType.WEB)
        return answer!!
    }

    @Test
    fun paramsAreReadFromTheCallByKeyPath() {
        BridgeRegistry.register(RecordingShareLink::class.java)

        lastUrl = null
        val answer = call("shareLink", mapOf("url" to "https://example.com/p?id=1"))
        assertEquals("https://example.com/p?id=1", lastUrl)
        assertEquals(1, answer["code"])
        assertEquals(mapOf("status" to 0), answer["data"])

        // Without its required url the call is refused and the method does not run.
        lastUrl = null
        assertEquals(-3, call("shareLink", mapOf("title" to "t"))["code"])
        assertNull(lastUrl)
        assertNull(lookupBridgeClass(BridgeType.WEB, "x.noSuchMethod"))
    }

    companion object {
        /**
         * Kept in the companion because every call creates a new method object. It is reset to
         * null before each call so a stale value cannot pass.
         */
        var lastUrl: String? = null
    }
}
