package quickreply

import app.registry.ServiceRegistry
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pigeon.service.QuickReplyService
import standin.server.ApiStandInServer

/**
 * The registered saved-reply service (QuickReplyServiceImpl): a sync takes the server's groups and replies, a sync
 * from the kept version takes the server's changes (a deleted reply goes, an edited one changes), and the search
 * finds a reply by its shortcut or its content.
 */
@RunWith(RobolectricTestRunner::class)
class QuickReplyServiceImplTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()
    private val service = ServiceRegistry.first(QuickReplyService::class.java, "com/selralin/seller/business/pigeon/service/IQuickReplyService")

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aSyncFromTheKeptVersionTakesTheServersChangesAndTheSearchFindsByShortcutOrContent() {
        val user = data.newFolder("api", "v1", "shop_im", "shop", "user")
        user.resolve("quick_reply_group").apply { mkdirs() }.resolve("list.json")
            .writeText("""{"groups":[{"group_id":"1","group_name":"Shipping","rank":"1"}]}""")
        user.resolve("quick_reply").apply { mkdirs() }.resolve("list.json").writeText(
            """{"quick_replys":[{"quick_reply_id":"2","group_id":"1","content":"It ships within two days","shortcut":"ship","rank":"2"},""" +
                """{"quick_reply_id":"3","group_id":"1","content":"We open at nine","shortcut":"hours","rank":"3"}]}"""
        )
        server.load(data.root)
        val url = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, url)

        // Read first (the kept data is loaded), so the sync replaces it rather than only the snapshot that it writes in the background.
        contents()
        assertEquals(0, runBlocking { service.syncQuickReplies(null) }.code)
        waitFor { contents() == listOf("We open at nine", "It ships within two days") }
        assertEquals(listOf("It ships within two days"), runBlocking { service.searchQuickReply("/SHIP", null) }.map { it.content })
        assertTrue(runBlocking { service.searchQuickReply(null, "nine") }.all { it.content == "We open at nine" })

        post(url, "quick_reply/delete", """{"quick_reply_id":"2"}""")
        post(url, "quick_reply/update", """{"quick_reply_id":"3","content":"We open at ten","shortcut":"hours"}""")
        assertEquals(0, runBlocking { service.syncQuickReplies(service.getQuickReplyVersion()) }.code)

        waitFor { contents() == listOf("We open at ten") }
    }

    /** The replies of the all-replies entry (the first) that the panel reads. */
    private fun contents() = runBlocking { service.getQuickReplyGroup() }.replyData?.firstOrNull()?.replys.orEmpty().map { it.content }

    private fun post(url: String, path: String, body: String) {
        val connection = URL(url + "api/v1/shop_im/shop/user/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
