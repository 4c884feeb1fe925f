/*
 * A resource is served from a local offline folder through the resource service that
 * ContainerManager sets up. A sync request made with onlyLocal and loadToMemory gives the file's
 * bytes and ends FINISHED, while a second prepare gives nothing. A request cancelled before
 * prepare gives nothing and ends CANCELED.
 */
package resource.fetch

import android.app.Application
import app.hybrid.kit.KitInitParams
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridConfig
import cache.ResourceServiceHolder
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourceRequestTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aPreparedRequestGivesItsResourceAndACancelledOneDoesNot() {
        val root = folder.newFolder("offline")
        // The file sits under the root's key folder. The test expects the url below, which after
        // its prefix names shop/main/template.js, to be served from this file.
        File(root, "key/shop/7/main/template.js").apply { parentFile!!.mkdirs(); writeText("page") }
        ContainerManager.instance.initialize(
            HybridConfig.Builder(KitInitParams("US", "1", "1.0", "d", false)).apply {
                // Built from the access key, the root's path and name, and the url prefix list
                // that urls are matched against.
                forestConfig = a_2("key", GeckoConfig(root.absolutePath, root.name), null, listOf("https://cdn.example/obj/gecko/"))
            }.build(), RuntimeEnvironment.getApplication() as Application
        )
        val service = ResourceServiceHolder.getResourceService(null)!!
        val url = "https://cdn.example/obj/gecko/shop/main/template.js"
        // A new params object for each request, limited to local resources and loaded into memory.
        fun params() = RequestParams(ResourceType.LYNX_TEMPLATE).apply { onlyLocal = true; loadToMemory = true }

        val request = service.createSyncRequest(url, params())!!
        val response = request.prepare()!!
        assertEquals("page", String(response.provideBytes()!!))
        // A successful prepare leaves the request FINISHED.
        assertEquals(ResourceState.FINISHED, request.status)
        // A request prepares once.
        assertNull(request.prepare())

        val cancelled = service.createSyncRequest(url, params())!!
        // Cancelling before prepare means prepare returns null and the status is CANCELED.
        cancelled.cancel()
        assertNull(cancelled.prepare())
        assertEquals(ResourceState.CANCELED, cancelled.status)
    }
}
