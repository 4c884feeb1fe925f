/*
 * Covers ServiceLocator's lookup entry points and its download helper. Lookups through
 * getInstance, instance(), get() and a registry path must all yield the same SellerHostProvider.
 * An unbound interface resolves to its downgrade implementation when it has one, and otherwise to
 * a proxy answering default values. The real-impl and all-services forms take neither fallback.
 * The download tests serve bytes from a local JDK HttpServer and check the written file, the
 * progress callback and the size limit.
 */
package app.registry

import app.depend.SellerHostProvider
import com.bytedance.android.starship.engine.reasoning.IStarShipInit
import com.bytedance.android.starship.engine.reasoning.StarshipInitEmptyService
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceLocatorTest {

    /**
     * Interface with no binding, used to see the defaults proxy answer 0, false and null;
     * ServiceCreatorTest reuses it.
     */
    interface NothingBound {
        fun count(): Int
        fun enabled(): Boolean
        fun name(): String?
    }

    @Test
    fun instanceFormAnswersTheRegistrysBoundImplementation() {
        val hosts = ServiceLocator.getInstance().getService(IDomainProvider::class.java)
        assertTrue(hosts is SellerHostProvider)
        assertSame(hosts, ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"))
        assertSame(hosts, ServiceLocator.instance().get(IDomainProvider::class.java))
        assertTrue(ServiceLocator.get().getServices(IDomainProvider::class.java).single() is SellerHostProvider)
    }

    @Test
    fun unboundTypeFallsBackToItsDowngradeImplThenToADefaultsProxy() {
        // IStarShipInit resolves to its downgrade implementation, StarshipInitEmptyService.
        assertTrue(ServiceLocator.registry().resolve(IStarShipInit::class.java) is StarshipInitEmptyService)

        val proxy = ServiceLocator.getInstance().getService(NothingBound::class.java)
        assertEquals(0, proxy.count())
        assertFalse(proxy.enabled())
        assertNull(proxy.name())
        // The real-impl form takes neither fallback.
        assertNull(ServiceLocator.getInstance().getRealImpl(NothingBound::class.java))
        assertTrue(ServiceLocator.getInstance().getAllServices(NothingBound::class.java).isEmpty())
    }

    @Test
    fun downloadWritesTheBodyWithinTheLimitAndReportsProgress() {
        // 20000 bytes of the repeating pattern 0 to 250, so a truncated or misordered write would
        // not match.
        val body = ByteArray(20000) { (it % 251).toByte() }
        // Port 0 lets the OS pick a free port; the URL reads it back from server.address.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/video.mp4") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val dir = Files.createTempDirectory("download").toFile()
            val url = "http://localhost:${server.address.port}/video.mp4"
            val progress = mutableListOf<Int>()
            // With a first argument of -1 the 20000-byte body is accepted, and the last progress
            // value reported is 100.
            assertTrue(ServiceLocator.download(-1, url, dir.path, "", "a.mp4", { p, _ -> progress.add(p) }, "key", null, null, null, null))
            assertTrue(body.contentEquals(File(dir, "a.mp4").readBytes()))
            assertEquals(100, progress.last())
            // A body longer than the limit is not a finished download.
            assertFalse(ServiceLocator.download(1000, url, dir.path, "", "b.mp4", null, "key", null, null, null, null))
            // The server has no context for this path, so HttpServer answers 404 and the download
            // reports false.
            assertFalse(ServiceLocator.download(-1, url.replace("video", "missing"), dir.path, "", "c.mp4", null, "key", null, null, null, null))
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop(0)
        }
    }

    @Test
    fun downloadOverTheLimitKeepsTheFileAlreadyThere() {
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/video.mp4") { exchange ->
            exchange.sendResponseHeaders(200, 20000)
            exchange.responseBody.use { it.write(ByteArray(20000)) }
        }
        server.start()
        try {
            val dir = Files.createTempDirectory("download").toFile()
            // A file already at the target name; the refused download must leave its content
            // untouched.
            File(dir, "b.mp4").writeText("previous")
            val url = "http://localhost:${server.address.port}/video.mp4"
            assertFalse(ServiceLocator.download(1000, url, dir.path, "", "b.mp4", null, "key", null, null, null, null))
            assertEquals("previous", File(dir, "b.mp4").readText())
        } finally {
            server.stop(0)
        }
    }
}
