/*
 * Checks that a client made from the hertzClient interface posts a delay-receiving action and
 * parses the server's code and message. The base URL property is set inside the test before the
 * client is made, and cleared in tearDown.
 */
package reverse.serv

import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class HertzClientTest {
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aReverseOrderActionPostsItsBodyAndParsesTheAnswer() = runBlocking {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The .invalid host never resolves, so the answer can only come from the address in the
        // property.
        val client = ApiClientFactory.create("https://seller.invalid/", hertzClient::class.java)

        val answer = client.actionDelayReceiving(hertzClient.ActionDelayReceivingRequest("r-1")).await()

        assertEquals(0, answer.code)
        assertEquals("success", answer.message)
    }
}
