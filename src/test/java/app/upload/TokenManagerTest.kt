/*
 * Runs TokenManager's video upload token fetch against a local API server. serveToken posts the
 * token the server will answer with, and fetch starts the callback-based request and waits for the
 * answer. setUp points the service locator's base URL at the server through a system property and
 * clears any kept userless token. tearDown clears that token again, stops the server and removes
 * the property, so each test starts with no kept token and no leftover URL.
 */
package app.upload

import android.os.Looper
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** The selector's upload token (its preload): fetched from the API, kept while fresh, and asked again without the user. */
@RunWith(RobolectricTestRunner::class)
class TokenManagerTest {
    private val server = ApiStandInServer()
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        baseUrl = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
        TokenManager.clearUserlessVideoToken()
    }

    @After
    fun tearDown() {
        TokenManager.clearUserlessVideoToken()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Formats millis as a UTC time with a literal Z, the form used for the server's current_time
     * and expired_time.
     */
    private fun utc(millis: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date(millis))

    private fun serveToken(key: String) {
        val now = System.currentTimeMillis()
        // The token was issued a minute ago and expires an hour from now, so it stays fresh for
        // the whole test.
        val json = """{"access_key_id":"$key","secret_access_key":"s","session_token":"t",
            "current_time":"${utc(now - 60_000)}","expired_time":"${utc(now + 3_600_000)}",
            "service_id":"svc","space_name":"space","app_upload_domain":{"normal":"upload.example"}}"""
        // The server's set endpoint stores this JSON as its answer to later token requests. Any
        // reply other than 200 fails the test here.
        val connection = URL(baseUrl + "api/app/multimedia/video/upload_token/set").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /** The token's access key, or "failed". */
    private fun fetch(withoutUser: Boolean): String {
        var answer: String? = null
        TokenManager.fetchVideoTokenUserOption("selector", withoutUser, object : TokenManager.TokenCallback {
            override fun onTokenReceived(token: UploadToken) {
                answer = token.accessKeyId + "@" + token.uploadDomain
            }

            override fun onTokenFailure() {
                answer = "failed"
            }
        })
        // The callback can arrive through the main looper, so the loop idles the looper between
        // short sleeps, for up to ten seconds.
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Gives a separate result when neither callback came, so a hang can be told apart from a
        // failure.
        return answer ?: "no answer"
    }

    @Test
    fun aFreshTokenIsKeptAndAFetchWithoutTheUserAsksTheServerAgain() {
        // nothing served yet: the fetch fails
        assertEquals("failed", fetch(false))

        serveToken("k1")
        assertEquals("k1@upload.example", fetch(false))
        // A second token is now served, but a fetch with the user still has to return the kept k1.
        serveToken("k2")
        // the first token is still fresh: kept, the server not asked
        assertEquals("k1@upload.example", fetch(false))
        // without the user the server is asked each time, and the kept token stays
        assertEquals("k2@upload.example", fetch(true))
        // The userless fetch did not replace the token kept for fetches made with the user.
        assertEquals("k1@upload.example", fetch(false))
    }
}
