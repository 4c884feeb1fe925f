/*
 * Runs a server-rendered page through LynxSsrRuntime against a loopback HTTP server that returns
 * the answers map's bytes for a path, or a 404 when the path is not in the map. The load helper
 * registers an SSR bundle at /render/page, builds a page whose ssr URL points there and starts the
 * first-screen render. It then pumps the main looper until the view is hydrated, the fallback
 * callback runs, or ten seconds pass. The three tests differ in where the hydrate template comes
 * from: served over HTTP, not served at all, or listed in an offline package's manifest.
 */
package lynx.ssr

import android.app.Application
import android.os.Looper
import app.hybrid.runtime.HybridParams
import cache.ForestResourceLoader
import com.bytedance.forest.Forest
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import app.hybrid.kit.KitInitParams
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridConfig
import cache.ResourceServiceHolder
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import java.io.File
import com.sun.net.httpserver.HttpServer
import com.zenlafen.tasm.LynxView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress

/** A server-rendered (SSR) Lynx page: its first screen is shown from the server's render, then its template takes it over. */
@RunWith(RobolectricTestRunner::class)
class LynxSsrRuntimeTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: HttpServer
    private lateinit var base: String
    /**
     * Maps a request path to its response body. Each test and the load helper fill it before the
     * page loads.
     */
    private val answers = mutableMapOf<String, ByteArray>()
    private val app get() = RuntimeEnvironment.getApplication() as Application

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                exchange.requestBody.readBytes()
                val answer = answers[exchange.requestURI.path]
                // For HttpServer a length of -1 means no response body, which is what the 404 case
                // sends.
                exchange.sendResponseHeaders(if (answer == null) 404 else 200, answer?.size?.toLong() ?: -1L)
                answer?.let { bytes -> exchange.responseBody.use { it.write(bytes) } }
                exchange.close()
            }
            start()
        }
        base = "http://127.0.0.1:${server.address.port}"
        Forest.app = app
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * Writes, big-endian, a magic int, a byte 1, an int 0 and the section count (13 bytes in all),
     * then for each section a one-byte id, a four-byte length and the payload. For example, the
     * two-byte SSR_RESULT below takes 1 + 4 + 2 = 7 bytes.
     */
    private fun bundle(vararg sections: Pair<SectionId, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeInt(0x534C5352)
            writeByte(1)
            writeInt(0)
            writeInt(sections.size)
            for ((id, payload) in sections) {
                writeByte(id.id)
                writeInt(payload.size)
                write(payload)
            }
        }
        return out.toByteArray()
    }

    /**
     * Carries the runtime and view out to the assertions. failed is set only by the fallback
     * lambda that load passes to renderFirstScreenWithSsr.
     */
    private class Load(val runtime: LynxSsrRuntime, val view: LynxView, var failed: Boolean = false)

    /** Loads the page with SSR and waits until it is hydrated or falls back to a plain load. */
    private fun load(
        hydrateUrl: String = "$base/t.js",
        service: IResourceServiceX = ForestResourceLoader(Forest(app, a_2("key", GeckoConfig("", "offline"), null, emptyList()))),
    ): Load {
        /**
         * The meta names the hydrate URL, so the hydrateUrl parameter decides where the template
         * is fetched from. The SSR_RESULT bytes 5, 6 are what the view is expected to hold as its
         * server render.
         */
        answers["/render/page"] = bundle(
            SectionId.SSR_META to """{"hydrateUrl":"$hydrateUrl","serverMode":"ssr"}""".toByteArray(),
            SectionId.SSR_RESULT to byteArrayOf(5, 6),
            SectionId.INIT_DATA to """{"shop":"s1"}""".toByteArray(),
        )
        val page = HybridContext().apply {
            url = "https://shop.example/page"
            hybridParams = HybridParams(HybridSchemaParam().apply {
                ssrUrl = "$base/render/page"
                ssrMode = 2
                // The page's own init data, kept apart from the bundle's INIT_DATA, so the success
                // test can show that both reach the view.
                ssrInitData = """{"tab":"orders"}"""
            })
        }
        val view = LynxView(app)
        /**
         * The !! fails the test if create gives null for this page.
         */
        val runtime = LynxSsrRuntime.create(page, app, view, service, null)!!
        val load = Load(runtime, view)
        /**
         * The lambda is the fallback. The failure test shows it runs when hydration fails, and
         * setting failed ends the wait loop below early.
         */
        runtime.renderFirstScreenWithSsr(page.url) { load.failed = true }
        val end = System.currentTimeMillis() + 10_000
        /**
         * Each turn runs the pending main-looper tasks, then sleeps 20 ms so that the HTTP fetches
         * on other threads can finish.
         */
        while (!view.isHydrated && !load.failed && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return load
    }

    @Test
    fun thePageShowsTheServerRenderThenItsTemplateTakesItOverWithThePagesProps() {
        // Served at the default hydrateUrl's path, so the template arrives over HTTP, and the
        // source asserted below is CDN.
        answers["/t.js"] = "template".toByteArray()

        val load = load()

        assertFalse(load.failed)
        assertArrayEquals(byteArrayOf(5, 6), load.view.ssrResult)
        assertTrue(load.view.isHydrated)
        assertArrayEquals("template".toByteArray(), load.view.templateArray)
        assertEquals("s1", load.view.data["shop"])
        // shop comes from the bundle's INIT_DATA and tab from the schema's ssrInitData, so the
        // view's data holds both merged.
        assertEquals("orders", load.view.data["tab"])
        assertEquals(LynxSsrRuntime.RenderState.HYDRATION_SUCCESS, load.runtime.renderState)
        assertEquals(LynxSsrRuntime.HydrationSource.CDN, load.runtime.hydrationSource)
    }

    @Test
    fun aTemplateThatCannotBeFetchedFailsTheHydrationAndThePageLoadsWithoutSsr() {
        // No /t.js entry is registered, so the server answers the template fetch with a 404.
        val load = load()

        assertTrue(load.failed)
        // The server render still reaches the view even though hydration later fails.
        assertArrayEquals(byteArrayOf(5, 6), load.view.ssrResult)
        assertFalse(load.view.isHydrated)
        assertNull(load.view.templateArray)
        // The failed hydration downgrades the page: it loads as a page without SSR.
        assertEquals(LynxSsrRuntime.RenderState.DOWNGRADED, load.runtime.renderState)
    }

    @Test
    fun aTemplateThatItsOfflinePackageListsHydratesThePageFromThePackage() {
        val root = folder.newFolder("offline")
        // The manifest maps the hydrate URL's path after the host to main/template.js. That file
        // sits in key/shop/7, the package folder for shop under the configured prefix.
        File(root, "key/shop/7/spark-manifest.json").apply { parentFile!!.mkdirs() }
            .writeText("""{"resources":{"/obj/gecko/shop/main/template.js":{"bundle":"main/template.js"}}}""")
        File(root, "key/shop/7/main/template.js").apply { parentFile!!.mkdirs() }.writeText("packaged")
        ContainerManager.instance.initialize(
            HybridConfig.Builder(KitInitParams("US", "1", "1.0", "d", false)).apply {
                forestConfig = a_2("key", GeckoConfig(root.absolutePath, root.name), null, listOf("https://cdn.example/obj/gecko/"))
            }.build(), app
        )

        // Uses the container's resource service, which was configured just above with this offline
        // root, instead of the default loader.
        val load = load("https://cdn.example/obj/gecko/shop/main/template.js", ResourceServiceHolder.getResourceService(null)!!)

        assertTrue(load.view.isHydrated)
        assertArrayEquals("packaged".toByteArray(), load.view.templateArray)
        // GECKO here, where the first test got CDN, shows that the template came from the package
        // and not from the network.
        assertEquals(LynxSsrRuntime.HydrationSource.GECKO, load.runtime.hydrationSource)
        // The hydrate url was found to name a package, whose manifest was checked for the template.
        assertTrue((load.runtime.hybridContext.hybridParams as HybridParams).ssrTemplateLocal)
    }
}
