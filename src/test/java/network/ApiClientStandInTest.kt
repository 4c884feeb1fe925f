/*
 * Submits email tickets through an EmailTicketApi made by ApiClientFactory while BASE_URL_SETTING
 * points at ApiStandInServer. It checks that a good answer, an HTTP error and a stopped server
 * each come back to the caller.
 */
package network

import com.selralin.seller.business.feedback.email_ticket.api.EmailTicketApi
import email.ticket.SubmitEmailTicketRequest
import java.io.IOException
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class ApiClientStandInTest {
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun api(): EmailTicketApi {
        // The property is set before create runs, and the client's requests reach the server even
        // though its base url names another host.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        return ApiClientFactory.create("https://seller.invalid/", EmailTicketApi::class.java)
    }

    @Test
    fun submittedTicketReachesTheServerAndItsAnswerTheModel() = runBlocking {
        val answer = api().submitEmailTicket(SubmitEmailTicketRequest(email = "a@b.c", content = "help")).await()
        assertEquals(0, answer.code)
    }

    @Test
    fun serverErrorAndNetworkFailureReachTheCaller() = runBlocking {
        val api = api()
        // 2 shl 20 is 2,097,152 characters; the server refuses them with 413, which arrives as an
        // HttpException.
        val tooLarge = runCatching { api.submitEmailTicket(SubmitEmailTicketRequest(content = "x".repeat(2 shl 20))).await() }
        assertEquals(413, (tooLarge.exceptionOrNull() as HttpException).code())

        server.stop()
        // With the server stopped, the call fails with an IOException.
        val offline = runCatching { api.submitEmailTicket(SubmitEmailTicketRequest(content = "help")).await() }
        assertTrue(offline.exceptionOrNull() is IOException)
    }
}
