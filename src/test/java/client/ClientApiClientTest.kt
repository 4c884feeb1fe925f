/*
 * Starts the local ApiStandInServer, points the base URL setting at it and builds a
 * ClientApiClient. Reading a push setting before any write is expected to fail with HTTP 404. An
 * upsert is expected to answer code 0, and the next read to return the written config unchanged.
 */
package client

import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class ClientApiClientTest {
    private val server = ApiStandInServer()

    /**
     * Stops the server and clears the property so later tests do not use the address of a stopped
     * server.
     */
    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun anUpsertedPushSettingComesBackInTheModelAndAnAbsentOneIsAnHttpError() = runBlocking {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        val client = ApiClientFactory.create("https://seller.invalid/", ClientApiClient::class.java)

        val missing = runCatching { client.getCtrlCfgOfUser(listOf(1L), 2L).await() }
        assertEquals(404, (missing.exceptionOrNull() as HttpException).code())

        val cfg = UserCtrlCfg(channelType = 1L, msgCategoryType = 7L, ctrlSwitch = false)
        assertEquals(0, client.upsertCtrlCfgOfUser(ClientApiClient.UpsertCtrlCfgOfUserRequest(listOf(cfg))).await().code)

        val loaded = client.getCtrlCfgOfUser(listOf(1L), 2L).await()
        assertEquals(listOf(cfg), loaded.data?.cfgs)
    }
}
