/*
 * Checks the PigeonInfoService found in the registry against the local API server. It covers
 * agents fetched from the API, agents a push caches merged over them, and a failing
 * assignable-agent fetch when no transfer list was seeded. Before each test, setUp starts the
 * server, sets the base URL setting and gives PigeonHolder a GECPigeon built on a proxy
 * PigeonDepend. post writes data to the server before the service reads it.
 */
package app.pigeon.impl

import app.registry.ServiceRegistry
import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import depend.PigeonDepend
import im.cs.data.CustomerServiceInfo
import im.message.Result
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigeon.service.PigeonInfoService
import pigeon.switchflow.PigeonHolder
import r00.Analytics
import standin.server.ApiStandInServer
import v00.ThreadPools
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

/** The IM info service that the chat screens find in the registry: the shop's agents, from the API and from pushes. */
@RunWith(RobolectricTestRunner::class)
class PigeonInfoServiceImplTest {
    private val server = ApiStandInServer()
    /**
     * Set in setUp, because the URL exists only once the server has started.
     */
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        baseUrl = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
        // Five methods get answers and the rest fall back through fake. The Analytics proxy
        // answers Unit to every call, so none of its calls reach the fallback defaults.
        val depend = fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    if (call == "createOptions") fake(PigeonOptions::class.java) { null } else null
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                "getCommonConfig" -> fake(Analytics::class.java) { Unit }
                else -> null
            }
        }
        PigeonHolder.setPigeon(GECPigeon(depend))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun theShopsAgentsFetchedFromTheApiAreJoinedByThoseAPushCaches() = runBlocking {
        val service = ServiceRegistry.first(PigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        // Seeds two agents: cs1 "Ann" and cs2 "Bo".
        post(
            "api/v1/shop_im/shop/user/set_shop_customer_service_info",
            """{"customer_service_infos":[{"im_customer_service_id":"cs1","screen_name":"Ann"},{"im_customer_service_id":"cs2","screen_name":"Bo"}]}""",
        )

        val online = service.fetchOnlineService(force = true)
        // The result is nullable, hence the safe calls. Names are sorted so the map's iteration
        // order does not matter.
        assertEquals(listOf("Ann", "Bo"), online?.values?.mapNotNull { it.screenName }?.sorted())

        // A push for an agent already known replaces it; a new agent is added beside the others.
        service.cacheOperatorInfo(
            mapOf(
                "cs2" to CustomerServiceInfo(imCustomerServiceId = "cs2", screenName = "Bob"),
                "cs3" to CustomerServiceInfo(imCustomerServiceId = "cs3", screenName = "Cy"),
            )
        )
        // first waits for a map of three entries: Ann from the API, Bob replacing Bo, and Cy
        // added. withTimeout fails the test after 10 s instead of hanging.
        val seen = withTimeout(10_000) { service.observeOperatorInfos().first { it.size == 3 } }
        assertEquals(listOf("Ann", "Bob", "Cy"), seen.values.mapNotNull { it.screenName }.sorted())
    }

    @Test
    fun withoutATransferListFromTheApiTheAssignableAgentsFail() = runBlocking {
        val service = ServiceRegistry.first(PigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")

        // JUnit builds a new test instance, and so a new server, for each test, and nothing in
        // this test seeds a transfer list.
        val result = service.fetchAssignCustomerServices()

        assertTrue(result is Result.Failure)
    }

    /**
     * Reading responseCode sends the request and waits for the reply. Any status other than 200
     * fails the calling test.
     */
    private fun post(path: String, json: String) {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /**
     * equals and hashCode work by identity. Other methods get answer's value for their name; when
     * that is null, they get false, 0 or 0L for those primitives, a nested fake for an interface
     * return, or else null.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> answer(method.name) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> if (method.returnType.isInterface) fake(method.returnType) { null } else null
                }
            }
        })
}
