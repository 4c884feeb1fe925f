/*
 * Checks LynxStarlingGeckoResourceProvider's answers to Lynx resource requests. `request` waits
 * for the callback through a future. A text put in ResourceCache under "seller_texts" is served
 * for the url "Seller_Texts" with code 0. A blank url is answered with code -1000 and an
 * IllegalArgumentException.
 */
package app.lynx.starling

import android.os.Bundle
import com.zenlafen.tasm.provider.LynxResourceRequest
import com.zenlafen.tasm.provider.LynxResourceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import starling.ResourceCache
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LynxStarlingGeckoResourceProviderTest {
    /**
     * The provider works on the IO dispatcher, so answers can come from another thread; `request`
     * waits for them.
     */
    private val provider = LynxStarlingGeckoResourceProvider(CoroutineScope(Dispatchers.IO))

    /**
     * The callback completes the future, and `get` throws a TimeoutException if no answer arrives
     * within 10 seconds.
     */
    private fun request(url: String?): LynxResourceResponse<String> {
        val answer = CompletableFuture<LynxResourceResponse<String>>()
        provider.a(LynxResourceRequest(url, Bundle())) { answer.complete(it) }
        return answer.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun aChannelsTextIsServedFromTheStarlingLoadersUnderItsLowercasedName() {
        // The text is cached under the lowercase key.
        ResourceCache.put(key = "seller_texts", resource = "{\"hello\":\"Hello\"}")
        // The mixed-case url finds the lowercase entry.
        val response = request("Seller_Texts")
        assertEquals(0, response.code)
        assertEquals("{\"hello\":\"Hello\"}", response.data)
    }

    @Test
    fun aRequestWithoutUrlIsRefusedAtOnce() {
        // A url of a single space is blank and is refused.
        val response = request(" ")
        assertEquals(-1000, response.code)
        assertTrue(response.error is IllegalArgumentException)
    }
}
