/*
 * Runs OperatorManager against a local HTTP server whose base URL is passed through a system
 * property. setUp installs a GECPigeon built from a proxy PigeonDepend that gives a context, Gson
 * and Unconfined dispatchers, and a network factory whose calls answer defaults. The test asks
 * before the server has counts and expects failure code -1, then posts the counts and reads them
 * back, also from the manager's state flow. tearDown stops the server and clears the property so
 * later tests do not see this URL.
 */
package app.operator

import chat.depend.GsonProvider
import com.bytedance.tts.pigeon.GECPigeon
import depend.PigeonDepend
import im.message.Result
import im.pigeon.api.PigeonFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigeon.state.WorkingInfo
import pigeon.switchflow.PigeonHolder
import standin.server.ApiStandInServer
import v00.ThreadPools
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

/** The operator's working info, read from the IM API through the app's repository. */
@RunWith(RobolectricTestRunner::class)
class OperatorManagerTest {
    private val server = ApiStandInServer()
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        // start returns the base URL, which is set as the property before any request is made.
        baseUrl = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
        // The IM core that the IM init hands in; the manager runs its requests on its dispatchers.
        val depend = fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { null }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                "getGson" -> GsonProvider()
                else -> null
            }
        }
        // Installed globally, so OperatorManager uses this instance for its requests.
        PigeonHolder.setPigeon(GECPigeon(depend))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun workingInfoFailsUntilTheServerHasCountsAndAMissingDelayFallsBackToAMinute() = runBlocking {
        // The server holds no counts yet, so the refresh fails with -1.
        val failed = OperatorManager.refreshWorkingInfo()
        assertEquals(-1, (failed as Result.Failure).code)

        // Sets 3 waiting users, 5 received conversations and a delay of 0 seconds on the server.
        post(
            "api/v1/shop_im/shop/conversation/set_conversation_count_and_wait_user_count",
            """{"shop_wait_user_count":3,"today_received_conversation_count":5,"delay_seconds":0}""",
        )
        val working = OperatorManager.refreshWorkingInfo()
        // The delay of 0 turns into 60_000 ms, the one-minute fallback; the counts pass through as
        // 3 and 5.
        assertEquals(WorkingInfo(3, 5, 60_000L), (working as Result.Success).data)
        // A successful refresh also publishes its data to workingInfoState.
        assertEquals(working.data, OperatorManager.workingInfoState.value)
    }

    /**
     * Plain POST of the JSON body; asserting 200 makes a rejected setup fail here instead of
     * later.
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
     * Answers by method name; a null answer becomes false, 0 or 0L for boolean, int and long
     * returns, a nested proxy for interface returns so chained calls keep working, and null
     * otherwise, so a null answer for any other primitive return fails on unboxing.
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
