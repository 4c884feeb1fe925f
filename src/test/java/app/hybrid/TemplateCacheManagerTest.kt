/*
 * Checks three paths through the shared template cache. A direct put and get uses a key that
 * ignores the enable_memory_cache flag but not other query parameters. A load finds a template in
 * a container's cache and copies it into the shared cache. An async decode of preloaded bytes
 * hands out one deferred per url and caches the bundle with the preload's response. The cache is a
 * shared object, so each test uses its own url.
 */
package app.hybrid

import com.bytedance.forest.Forest
import com.bytedance.forest.model.CdnResource
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import org.robolectric.RuntimeEnvironment
import app.hybrid.runtime.LoadStatus
import app.hybrid.runtime.TemplateCacheManager
import app.hybrid.runtime.TemplateData2
import app.hybrid.runtime.TemplateLoadResult
import com.zenlafen.tasm.TemplateBundle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.fetch.ResourceResponse

@RunWith(RobolectricTestRunner::class)
class TemplateCacheManagerTest {
    /** A response to a plain request of no url. */
    private fun response() = ResourceResponse(
        CdnResource("", Forest(RuntimeEnvironment.getApplication(), a_2("", GeckoConfig("", ""), null, emptyList())), false, RequestParams())
    )


    @Test
    fun aTemplateCachedOnceIsFoundForItsPageUrlWithOrWithoutThePreloadFlag() {
        val url = "https://cdn.test/a/template.js?biz=shop"
        // Nothing is cached under this url yet, so the later hit can only come from the put below.
        assertNull(TemplateCacheManager.getTemplateData(url))
        val data = TemplateData2(TemplateBundle(byteArrayOf(1)), response(), "v2")
        // Stored under the url with the preload flag added, yet found by the bare url, so the key
        // drops that flag; a different biz value still misses.
        TemplateCacheManager.putTemplateData("$url&enable_memory_cache=1", data)
        assertSame(data, TemplateCacheManager.getTemplateData(url))
        assertNull(TemplateCacheManager.getTemplateData("https://cdn.test/a/template.js?biz=other"))
    }

    @Test
    fun aContainersTemplateIsLoadedIntoTheSharedCache() {
        val url = "https://cdn.test/b/template.js"
        val data = TemplateData2(TemplateBundle(byteArrayOf(2)), response())
        // The entry sits only in container-b's cache, under the key getCacheKey makes for the url.
        TemplateCacheManager.containerCaches["container-b"] = TemplateCacheManager.ContainerCache().also {
            it.templates[TemplateCacheManager.getCacheKey(url)] = data
        }
        assertSame(data, TemplateCacheManager.loadTemplateData(url))
        // Once container-b's cache is removed the template is still found, so loadTemplateData
        // copied it into the shared cache.
        TemplateCacheManager.containerCaches.remove("container-b")
        assertSame(data, TemplateCacheManager.getTemplateData(url))
    }

    @Test
    fun aLoadedTemplateIsDecodedOnceAndCached() = runBlocking {
        val url = "https://cdn.test/c/template.js"
        // With no preload deferred for the url there is nothing to decode, so the answer is null.
        assertNull(TemplateCacheManager.decodeTemplateAsync(url, CoroutineScope(Dispatchers.Unconfined)))
        val bytes = byteArrayOf(3, 4)
        val response = response()
        // A preload already completed with two bytes and SUCCESS; the decode below reads it.
        TemplateCacheManager.putPreloadDeferred(
            url, CompletableDeferred(TemplateLoadResult(url, response, bytes, LoadStatus.SUCCESS))
        )
        val decode = TemplateCacheManager.decodeTemplateAsync(url, CoroutineScope(Dispatchers.Unconfined))!!
        // The decode deferred is the one getDeferred returns for the url.
        assertSame(decode, TemplateCacheManager.getDeferred(url))
        // A second call returns the same deferred, so the bytes are decoded once.
        assertSame(decode, TemplateCacheManager.decodeTemplateAsync(url, CoroutineScope(Dispatchers.Unconfined)))
        val bundle = decode.await().bundle!!
        assertArrayEquals(bytes, bundle.template)
        assertEquals(url, bundle.url)
        // After the await, both the decoded bundle and the preload's response are in the cache
        // under the url.
        assertSame(bundle, TemplateCacheManager.getTemplateData(url)!!.bundle)
        assertSame(response, TemplateCacheManager.getTemplateData(url)!!.response)
    }
}
