/*
 * Runs PigeonTokenFetcher against a local HTTP server started before each test, whose base URL is
 * set under the system property named by ServiceLocator.BASE_URL_SETTING and cleared afterwards.
 * The single test fetches twice: first with no token stored, expecting null only after the
 * retries, then after posting a token to the server, expecting that token back.
 */
package com.selralin.seller.business.chatting.init

import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ApiStandInServer
import java.net.HttpURLConnection
import java.net.URL

/** The IM token that the seller bridge logs the IM in with, fetched from the IM API through the app's repository. */
@RunWith(RobolectricTestRunner::class)
class PigeonTokenFetcherTest {
    private val server = ApiStandInServer()
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        baseUrl = server.start()
        // Set only after start, because start is what returns the URL that the property and post
        // both use.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aMissingTokenIsAskedForThreeTimesThenNullAndAStoredOneIsTakenAtOnce() = runBlocking {
        val fetcher = PigeonTokenFetcher(PigeonBridgeForSeller())
        // Start time for the retry check: the nanoTime difference divided by 1_000_000 is in
        // milliseconds, so three one-second waits must add up to at least 3_000.
        val start = System.nanoTime()
        assertNull(fetcher.fetch())
        // One second's wait after each of the three rejected answers.
        assertTrue((System.nanoTime() - start) / 1_000_000 >= 3_000)

        post(
            "api/v1/shop_im/shop/user/set_token",
            """{"token":"t1","im_customer_service_id":"cs9","api_url":"https://im.example"}""",
        )
        val response = fetcher.fetch()
        assertEquals(0, response?.code)
        assertEquals("t1", response?.data?.token)
        assertEquals("cs9", response?.data?.imCustomerServiceId)
    }

    private fun post(path: String, json: String) {
        // Asserts HTTP 200 so that a failed store stops the test here, instead of showing up later
        // as a null fetch.
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }
}
