/*
 * A batch cache is built with CacheBuilder.createBatchCache over a memory cache. It has a
 * single-threaded serial dispatcher and loads through a function that records each batch of keys
 * asked for. The server's response comes from the swappable answer function and is turned into a
 * per-key map by ResponseMapper. The tests check which keys reach the loader, what lands in
 * memoryFlow, how one refused batch fails every waiting caller, and that stop2 empties the memory.
 */
package request.extension

import app.cache3.ConcurrentMemoryCache
import com.bytedance.janus.mobile.BaseResponse
import im.cs.data.ConversationMetaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mapper.ResponseMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import requester.Status2
import java.util.Collections
import java.util.concurrent.Executors

/** The meta info cache as the meta info manager builds it: batched server asks behind a memory cache. */
@RunWith(RobolectricTestRunner::class)
class CacheBuilderTest {

    /**
     * The serial dispatcher owns its own thread, which tearDown closes.
     */
    private val serial = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * Synchronized, since the loader may record batches from IO threads.
     */
    private val asked = Collections.synchronizedList(mutableListOf<List<String>>())
    /**
     * By default every key except gone comes back starred. Tests reassign this to change the
     * server's response.
     */
    private var answer: (List<String>) -> BaseResponse<Map<String, ConversationMetaInfo>> =
        { keys -> BaseResponse(data = keys.filter { it != "gone" }.associateWith { ConversationMetaInfo(isStar = true) }) }

    private val cache = CacheBuilder.createBatchCache<String, ConversationMetaInfo>(
        "meta", ConcurrentMemoryCache(), serialThreadPool = serial, ioThreadPool = Dispatchers.IO,
    ) { keys ->
        asked += keys
        // Keys the response leaves out get the ConversationMetaInfo(false) default.
        ResponseMapper.map(answer(keys), keys) { ConversationMetaInfo(false) }
    }

    @After
    fun tearDown() {
        serial.close()
    }

    @Test
    fun missingKeysAreAskedForOnceAndRepeatsComeFromMemory() = runBlocking {
        withTimeout(10_000) {
            // All three keys are missing, so they go to the loader as one batch.
            val first = cache.fetch(listOf("c1", "c2", "gone"), false)
            assertEquals(Status2.SUCCESS, first.status)
            // A conversation the server leaves out reads as not starred.
            assertEquals(ConversationMetaInfo(false), first.successMap["gone"])
            assertEquals(ConversationMetaInfo(true), cache.memoryFlow.value["c1"])

            assertEquals(ConversationMetaInfo(true), cache.fetchSync("c2").value)
            // c1 is served from memory, so only c3 is asked for.
            cache.fetch(listOf("c1", "c3"), false)
            // Sorted, since the order of keys inside a batch is not checked.
            assertEquals(listOf("c1", "c2", "gone"), asked[0].sorted())
            assertEquals(listOf(listOf("c3")), asked.drop(1))

            // Skipping the memory cache asks again.
            cache.fetchSync("c1", skipMemoryCache = true)
            assertEquals(listOf("c1"), asked.last())
        }
    }

    @Test
    fun aRefusedBatchFailsEveryCallerWaitingOnItAndCachesNothing() = runBlocking {
        withTimeout(10_000) {
            // An error response with code 7 and no data.
            answer = { BaseResponse(code = 7, message = "busy") }
            // Both fetches want c1 at the same time, and each must get the refusal.
            val a = async { cache.fetchSync("c1") }
            val b = async { cache.fetch(listOf("c1", "c2"), false) }
            assertEquals(Status2.FAIL, a.await().status)
            // The response's code and message are passed on to the caller as code and rdErrorMsg.
            assertEquals(7, a.await().code)
            assertEquals("busy", a.await().rdErrorMsg)
            assertEquals(Status2.FAIL, b.await().status)
            assertEquals(emptyMap<String, ConversationMetaInfo>(), cache.memoryFlow.value)

            // After a stop the memory is empty and the next fetch asks the server again.
            answer = { keys -> BaseResponse(data = keys.associateWith { ConversationMetaInfo(true) }) }
            cache.fetchSync("c1")
            // stop2 empties the memory, and waiting on memoryFlow makes sure that has happened
            // before the count is taken.
            cache.stop2()
            cache.memoryFlow.first { it.isEmpty() }
            val before = asked.size
            assertEquals(ConversationMetaInfo(true), cache.fetchSync("c1").value)
            // The fetch after the stop has to ask once more.
            assertEquals(before + 1, asked.size)
        }
    }
}
