/*
 * Checks ResourceProcessChain end to end. A chain from ChainFactory fetches a local template
 * through its memory, gecko and cdn steps and hands back an InputStream. A chain cancelled before
 * fetching ends cancelled with no data. A reuse with no provider fails and leaves its controller
 * dead. request() writes its file into a new folder on each call, and fetch expects the chain to
 * call back before returning.
 */
package app.process

import com.bytedance.forest.Forest
import com.bytedance.forest.model.CdnResource
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.fetch.ResourceResponse
import resource.fetch.ResourceType
import java.io.File
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class ResourceProcessChainTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun request(): CdnResource {
        val root = folder.newFolder()
        // Its text, "page", is what the first test reads back.
        File(root, "key/shop/7/main/template.js").apply { parentFile!!.mkdirs(); writeText("page") }
        val forest = Forest(RuntimeEnvironment.getApplication(), a_2("key", GeckoConfig(root.absolutePath, root.name), null, listOf(PREFIX)))
        val params = RequestParams(ResourceType.LYNX_TEMPLATE).apply { onlyLocal = true; loadToMemory = true }
        // The URL is PREFIX plus "shop/main/template.js", so it falls under the one prefix the
        // Forest lists.
        return CdnResource(PREFIX + "shop/main/template.js", forest, false, params).apply {
            consumeType = InputStream::class.java
            fetcherSequence = listOf("memory", "gecko", "cdn")
        }
    }

    private fun fetch(request: CdnResource, cancelFirst: Boolean): ResourceResponse {
        val response = ResourceResponse(request)
        val chain = ChainFactory.createChain(response)
        // cancel must report success before the fetch starts.
        if (cancelFirst) assertTrue(chain.cancel())
        var done: ResourceResponse? = null
        chain.fetch(request, response) { done = it }
        // done!! throws if the callback has not run by the time fetch returns.
        return done!!
    }

    @Test
    fun theChainFetchesThroughItsStepsAndACancelledChainStops() {
        // Not in memory, then the offline package's bytes, turned into the stream the caller consumes.
        val response = fetch(request(), cancelFirst = false)
        assertTrue(response.isSuccessful)
        // data is an InputStream because consumeType asks for one.
        assertEquals("page", (response.dataSource()!!.data as InputStream).reader().readText())

        val cancelled = fetch(request(), cancelFirst = true)
        assertTrue(cancelled.isCanceled)
        assertFalse(cancelled.isSuccessful)
        assertNull(cancelled.dataSource())
    }

    @Test
    fun aReuseThatTimesOutGivesItsReferenceBack() {
        // No provider ever comes, so a sync reuse on the main thread gives up; one cancel then ends the chain.
        val chain = ResourceProcessChain(emptyList())
        assertFalse(chain.tryReuseChainToTarget(ResourceResponse(request()), isAsync = false) { })
        assertTrue(chain.controller.cancelCount())
        assertFalse(chain.controller.isAlive())
    }

    private companion object {
        const val PREFIX = "https://cdn.example/obj/gecko/"
    }
}
