/*
 * Checks template prefetching against an offline folder under a temporary root. The container
 * manager is set up with a forest config for that root and a cdn prefix. Each page context points
 * its template url under that prefix and has onlyLocal set. prefetch stores a deferred load in the
 * template cache, keyed by page url. The test awaits that load and checks it. It then checks that
 * a second prefetch keeps the same deferred, that releasing the page's resource key removes it,
 * and that a page with prefetch turned off stores nothing.
 */
package prefetch

import android.app.Application
import app.hybrid.kit.KitInitParams
import appenv.ResourceReleaser
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridConfig
import app.hybrid.runtime.HybridParams
import app.hybrid.runtime.LoadStatus
import app.hybrid.runtime.TemplateCacheManager
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplatePrefetcherTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The prefetch argument becomes the schema's enablePrefetch flag, and containerId comes from
     * the url, so each page url gets its own container id.
     */
    private fun page(url: String, prefetch: Int) = HybridContext().apply {
        this.url = url
        containerId = "prefetch-$url"
        hybridParams = HybridParams(HybridSchemaParam().apply {
            surl = "https://cdn.example/obj/gecko/shop/main/template.js"
            onlyLocal = true
            enablePrefetch = prefetch
        })
    }

    @Test
    fun aPrefetchedTemplateIsTheLoadThePageUrlFindsInTheCacheUntilItsKeyIsReleased() {
        val root = folder.newFolder("offline")
        // This file's content "tpl" is what the awaited load must return, byte for byte.
        File(root, "key/shop/7/main/template.js").apply { parentFile!!.mkdirs(); writeText("tpl") }
        ContainerManager.instance.initialize(
            HybridConfig.Builder(KitInitParams("US", "1", "1.0", "d", false)).apply {
                forestConfig = a_2("key", GeckoConfig(root.absolutePath, root.name), null, listOf("https://cdn.example/obj/gecko/"))
            }.build(), RuntimeEnvironment.getApplication() as Application
        )
        val context = RuntimeEnvironment.getApplication()
        val url = "sslocal://lynxview?surl=prefetch-a"
        val prefetcher = TemplatePrefetcher()

        val page = page(url, 1)
        prefetcher.prefetch(context, url, page)
        val load = TemplateCacheManager.getPreloadDeferred(url)!!
        // withTimeout limits the wait to 10 seconds, so a load that never finishes fails the test
        // instead of hanging it.
        val result = runBlocking { withTimeout(10_000) { load.await() } }
        assertEquals(LoadStatus.SUCCESS, result.status)
        assertArrayEquals("tpl".toByteArray(), result.bytes)
        // A second prefetch for the same url, with a new context, leaves the cached deferred in
        // place, checked by identity.
        prefetcher.prefetch(context, url, page(url, 1))
        assertSame(load, TemplateCacheManager.getPreloadDeferred(url))
        // Releasing the first page's resource key removes the cached load for its url.
        ResourceReleaser.release((page.hybridParams as HybridParams).getResourceKey()!!)
        assertNull(TemplateCacheManager.getPreloadDeferred(url))

        val other = "sslocal://lynxview?surl=prefetch-b"
        // With enablePrefetch at 0, prefetch stores no deferred for this url.
        prefetcher.prefetch(context, other, page(other, 0))
        assertNull(TemplateCacheManager.getPreloadDeferred(other))
    }
}
