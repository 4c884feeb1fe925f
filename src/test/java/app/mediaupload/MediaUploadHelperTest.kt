/*
 * Checks MediaUploadHelper's uploads against the local `server`. Each test starts the server and
 * points ServiceLocator at its base url. `post` serves tokens to it, and `await` runs a suspend
 * upload on the IO dispatcher while idling the main looper. The cases are: an image with a served
 * token, an image without one, private images for both WASS services, a chat image, and an IM
 * video with a served video token. The server's `files` and `asked` show what was sent and which
 * paths were called.
 */
package app.mediaupload

import android.graphics.Bitmap
import android.os.Looper
import app.upload.TokenManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** MediaUploadHelper.uploadImage: the image token, the transfer to the token's upload domain, then the image host's url. */
@RunWith(RobolectricTestRunner::class)
class MediaUploadHelperTest {
    /**
     * A new server is built for each test instance and started in `setUp`.
     */
    private val server = ApiStandInServer()
    /**
     * Paths are appended to it with no leading slash, as in "files/" plus an uri.
     */
    private lateinit var baseUrl: String
    /**
     * A 40 by 30 JPEG written to the cache dir when the test object is built; each test uploads or
     * copies it.
     */
    private val image = File(RuntimeEnvironment.getApplication().cacheDir, "upload.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Before
    fun setUp() {
        baseUrl = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
        // Both tokens are cleared so none served in an earlier test is reused.
        TokenManager.clearImageToken()
        TokenManager.clearVideoToken()
    }

    @After
    fun tearDown() {
        TokenManager.clearImageToken()
        TokenManager.clearVideoToken()
        server.stop()
        // The base url setting is removed so later tests do not reach this server.
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Sends `json` to `path` on the server and fails the test unless it answers 200.
     */
    private fun post(path: String, json: String) {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    private fun serveImageToken() {
        // The token's times are UTC. It began a minute ago and expires in an hour, so it is valid
        // during the test.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        post("api/app/multimedia/image/common_upload_token/set", """{"access_key_id":"k","secret_access_key":"s","session_token":"t",
            "current_time":"${utc.format(Date(now - 60_000))}","expired_time":"${utc.format(Date(now + 3_600_000))}",
            "service_id":"images","app_upload_domain":{"normal":"upload.example"}}""")
    }

    /**
     * Runs `block` on the IO dispatcher and polls every 10 ms for up to 10 seconds, idling the
     * main looper so work posted there can run. A null return means a timeout or a block that
     * returned null; the two cannot be told apart.
     */
    private fun <T> await(block: suspend () -> T): T? {
        var result: T? = null
        CoroutineScope(Dispatchers.IO).launch { result = block() }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    /**
     * With a chat id, the chat-only upload path is used; otherwise the plain image upload is used.
     */
    private fun upload(source: MediaSource2.ImageSource, chat: String? = null): UploadResult? =
        await { if (chat == null) MediaUploadHelper.uploadImage(source) else MediaUploadHelper.uploadImageOnlyForChat(source, chat) }

    @Test
    fun anImageIsUploadedToTheTokensSpaceAndItsUrlRead() {
        serveImageToken()
        // `needUrl` true asks for the image's url as well as its uri.
        val result = upload(MediaSource2.ImageSource(image.path, needUrl = true)) as UploadResult.ImageResult
        // The uri lies in the token's service space "images".
        assertTrue(result.uri.startsWith("images/"))
        assertTrue(image.readBytes().contentEquals(server.files[result.uri]))
        // The url is the server's files path joined with the uri.
        assertEquals(baseUrl + "files/" + result.uri, result.url)
        assertEquals("upload.jpg", result.fileName)
        assertEquals(image.length(), result.size)
    }

    @Test
    fun withoutATokenNothingIsSentAndTheUploadFails() {
        // No image token is served in this test, so the result is a failure with code -1.
        val result = upload(MediaSource2.ImageSource(image.path)) as UploadResult.FailResult
        assertEquals(-1, result.code)
        // Nothing reached the server.
        assertTrue(server.files.isEmpty())
    }

    @Test
    fun privateImagesGoToTheWassServicesAndComeBackAsTheirFileIds() {
        // a private image is handed out through the capture file provider (the app's external Pictures/)
        val picture = File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "private.jpg").apply { writeBytes(image.readBytes()) }
        val sources = listOf(MediaSource2.PrivateSource(picture.path, MediaSource2.PrivateSource.PrivateService.WASS),
            MediaSource2.PrivateSource(picture.path, MediaSource2.PrivateSource.PrivateService.LEGACY_WASS))
        // Each result is cast to a private image result; any other type fails the test.
        val results = await { MediaUploadHelper.uploadMedia(sources) }!!.map { it as UploadResult.PrivateImageResult }
        // The sets are compared, so the order of the results does not matter.
        assertEquals(sources.toSet(), results.map { it.source }.toSet())
        // Each file id holds the picture's exact bytes.
        results.forEach { assertTrue(picture.readBytes().contentEquals(server.files[it.fileId])) }
        // Each url is a content uri under the capture file provider's chooser_pictures path.
        assertTrue(results.all { it.url.startsWith("content://com.selralin.seller.capture.fileprovider/chooser_pictures/") })
        // Both services were called: one through /easesafe/ and one through /wsos_v2/.
        assertTrue(server.asked.any { it.startsWith("/easesafe/") } && server.asked.any { it.startsWith("/wsos_v2/") })
    }

    @Test
    fun aChatImageIsUploadedToTheImsMultimediaApiAndItsUrlAnswered() {
        // No token is served in this test, yet the chat image is uploaded.
        val result = upload(MediaSource2.ImageSource(image.path), chat = "c1") as UploadResult.ImageResult
        assertTrue(image.readBytes().contentEquals(server.files[result.uri]))
        assertEquals(baseUrl + "files/" + result.uri, result.url)
        // The result carries the image's width, 40.
        assertEquals(40, result.width)
        // The upload goes to the IM image api with the conversation id c1 in its query.
        assertTrue(server.asked.any { it.startsWith("/api/v1/im/shop/multimedia/upload_image") && "imcloud_conversation_id=c1" in it })
    }

    @Test
    fun anImVideoIsUploadedAndTheServersNoticeGivesItsAddress() {
        // The video's content is text; the test checks only the transfer and its address.
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeText("video bytes") }
        // The video token names the space "videos" and the host that receives the upload.
        post("chat/api/multimedia/video/getUploadToken", """{"token_list":[{"access_key_id":"k","secret_access_key":"s",
            "session_token":"t","space_name":"videos","app_video_host":"upload.example"}]}""")
        // `uploadFrom` "im" selects the IM video path.
        val results = await { MediaUploadHelper.uploadMedia(listOf(MediaSource2.VideoSource(video.path)), uploadFrom = "im") }
        val result = results!!.single() as UploadResult.VideoResult
        assertTrue(result.vid.startsWith("videos/"))
        // The result's uri is the server's files path joined with the vid.
        assertEquals(baseUrl + "files/" + result.vid, result.uri)
        assertEquals(video.length(), result.size)
    }
}
