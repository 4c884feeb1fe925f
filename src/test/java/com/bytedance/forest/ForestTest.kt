/*
 * Exercises the resource fetcher that the hybrid container sets up. startKit initializes
 * ContainerManager with an offline-package root laid out as key/channel/version/path. fetch wraps
 * the async service in a latch so each test reads its response synchronously. The tests cover
 * choosing the package version, a repeat fetch answered from memory, the per-source error text
 * when nothing matches, session-scoped memory that closeSession clears, and whether a main-thread
 * fetch runs inline.
 */
package com.bytedance.forest

import android.app.Application
import app.hybrid.kit.KitInitParams
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridConfig
import cache.ResourceServiceHolder
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ForestTest {
    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so package folders
     * never carry over between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private fun startKit(root: File) {
        val app = RuntimeEnvironment.getApplication() as Application
        ContainerManager.instance.initialize(
            HybridConfig.Builder(KitInitParams("US", "1", "1.0", "d", false)).apply {
                // The prefix list lets a CDN url map onto the package layout:
                // .../gecko/shop/main/template.js resolves to key/shop/<version>/main/template.js
                // under root, as the first test's file path shows.
                forestConfig = a_2("key", GeckoConfig(root.absolutePath, root.name), null, listOf("https://cdn.example/obj/gecko/"))
            }.build(), app
        )
    }

    private fun fetch(url: String, params: RequestParams): ResourceResponse {
        // The !! fails the test at once if no resource service has been registered after startKit.
        val service = ResourceServiceHolder.getResourceService(null)!!
        val latch = CountDownLatch(1)
        var result: ResourceResponse? = null
        // The callback may run on another thread; the latch makes the caller wait up to 10
        // seconds, so a missing callback fails the test instead of hanging it.
        service.fetchResourceAsync(url, params) { result = it; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun aPageResourceComesFromItsOfflinePackageThenFromMemory() {
        val root = folder.newFolder("offlineX")
        // Two versions of the same file are written, 1002 holding "new" and 998 holding "old".
        val file = File(root, "key/shop/1002/main/template.js").apply { parentFile!!.mkdirs(); writeText("new") }
        File(root, "key/shop/998/main/template.js").apply { parentFile!!.mkdirs(); writeText("old") }
        startKit(root)
        val url = "https://cdn.example/obj/gecko/shop/main/template.js"
        val params = RequestParams(ResourceType.LYNX_TEMPLATE).apply {
            onlyLocal = true
            loadToMemory = true
            enableMemoryCache = true
        }

        val first = fetch(url, params)
        assertTrue(first.isSuccessful)
        assertEquals("gecko", first.loadedFrom())
        assertEquals(file.absolutePath, first.filePath())
        // Version 1002 is chosen over 998; it is the larger number even though "998" sorts after
        // "1002" as text.
        assertEquals(1002L, first.geckoVersion())
        assertArrayEquals("new".toByteArray(), first.dataSource()!!.data as ByteArray)

        // With the file deleted, the second fetch can only succeed from memory. The 5 ms pause
        // gives that fetch a request time later than the first fetch time.
        file.delete()
        Thread.sleep(5)
        val second = fetch(url, params)
        assertEquals("memory", second.loadedFrom())
        // A memory hit keeps the fetch time and original source of the first load, while its
        // request time is new.
        assertEquals(first.fetchTime, second.fetchTime)
        assertTrue(second.getRequestTime()!! > first.fetchTime)
        assertEquals("gecko", second.originalFrom())
        assertArrayEquals("new".toByteArray(), second.dataSource()!!.data as ByteArray)

        // With default params and the older version's file URI, the data source is the File itself
        // rather than a byte array, and it holds "old".
        val asFile = fetch(File(root, "key/shop/998/main/template.js").toURI().toString(), RequestParams())
        assertEquals("old", (asFile.dataSource()!!.data as File).readText())
    }

    @Test
    fun aResourceNoSourceHasFailsWithWhyEachSourceRefused() {
        startKit(folder.newFolder("offlineX"))

        // Nothing exists at this path in the package, and only local sources are allowed.
        val response = fetch("https://cdn.example/obj/gecko/shop/main/missing.js", RequestParams().apply { onlyLocal = true })

        assertFalse(response.isSuccessful)
        assertEquals(null, response.dataSource())
        val info = response.errorInfo()
        // Each source adds its own reason to errorInfo: the package lacks the file, the builtin
        // lookup threw FileNotFoundException, and the CDN was skipped because only local sources
        // were asked. The info string also serves as the assertion message.
        assertTrue(info, info.contains("gecko: file not found"))
        assertTrue(info, info.contains("builtin: java.io.FileNotFoundException"))
        assertTrue(info, info.contains("cdn: only local sources asked"))
    }

    @Test
    fun aSessionKeepsWhatItFetchedUntilItCloses() {
        val root = folder.newFolder("offlineX")
        val file = File(root, "key/shop/7/main/i18n.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        startKit(root)
        val url = "https://cdn.example/obj/gecko/shop/main/i18n.json"
        // A null sessionId means the fetch belongs to no session.
        fun params(session: String?) = RequestParams().apply { onlyLocal = true; loadToMemory = true; sessionId = session }

        assertEquals("gecko", fetch(url, params("page-1")).loadedFrom())
        file.delete()
        // After the file is deleted, the page-1 session still has the memory copy, while a fetch
        // with no session fails, so the copy is kept per session.
        assertEquals("memory", fetch(url, params("page-1")).loadedFrom())
        assertFalse(fetch(url, params(null)).isSuccessful)

        // Closing page-1 drops its memory copy, and with the file gone the next page-1 fetch
        // fails.
        ResourceServiceHolder.getResourceService(null)!!.getForest().closeSession("page-1")
        assertFalse(fetch(url, params("page-1")).isSuccessful)
    }

    @Test
    fun onTheMainThreadAFetchRunsInlineOnlyWhenItMayDoIoThere() {
        val root = folder.newFolder("offlineX")
        File(root, "key/shop/3/main/template.js").apply { parentFile!!.mkdirs(); writeText("t") }
        startKit(root)
        val service = ResourceServiceHolder.getResourceService(null)!!
        val url = "https://cdn.example/obj/gecko/shop/main/template.js"
        val main = Thread.currentThread()

        var inlineThread: Thread? = null
        // With allowIOOnMainThread set, the fetch runs on the calling thread, so the callback has
        // already run when the call returns and no latch is needed.
        service.fetchResourceAsyncIfNeed(url, RequestParams().apply { onlyLocal = true; allowIOOnMainThread = true }) {
            inlineThread = Thread.currentThread()
        }
        assertEquals(main, inlineThread)

        val latch = CountDownLatch(1)
        var workerThread: Thread? = null
        // Without the flag, the same fetch is handed to another thread, so this callback needs the
        // latch.
        service.fetchResourceAsyncIfNeed(url, RequestParams().apply { onlyLocal = true }) {
            workerThread = Thread.currentThread()
            latch.countDown()
        }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertTrue(workerThread !== main)
    }
}
