/*
 * Checks that the read status UIMessageBaseInfo.FACTORY gives a history message follows the read
 * index that the registered PigeonUidBinder fetches from the local API server. The setup runs in a
 * fixed order before any fetch: the base URL setting, AppHolder, the seller's sign-in,
 * PigeonRuntime init with a proxy PigeonDepend, then PigeonHolder gets the runtime's pigeon. The
 * test then seeds index 7, fetches it for conversation "c1" and compares the messages at indexes 5
 * and 8.
 */
package app.pigeon.history

import api_model.HistoryMsg
import api_model.HistoryMsgBody
import api_model.RefMessageInfo
import app.global.AppHolder
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import depend.PigeonDepend
import chat.depend.GsonProvider
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import message.starling.UIMessageBaseInfo
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigeon.service.PigeonUidBinder
import pigeon.switchflow.PigeonHolder
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import user.UserInfo
import v00.ThreadPools

/** A history message reads as read once its conversation's read index, fetched from the server, reaches it. */
@RunWith(RobolectricTestRunner::class)
class HistoryReadIndexServiceImplTest {
    private val server = ApiStandInServer()

    /**
     * Runs even after a failure, so uid 42, the running server and the base URL setting do not
     * carry into the next test.
     */
    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aHistoryMessageIsReadOnceTheFetchedReadIndexReachesIt() = runBlocking {
        // Paths are appended to base directly, so base is expected to end with a slash.
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        AppHolder.init(RuntimeEnvironment.getApplication())
        // A signed-in seller's read indexes: signed out, the service drops its requests.
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        // Methods without an answer here fall back through fake. The ThreadPools proxy returns
        // Dispatchers.Unconfined, so work sent to it starts in the calling thread.
        PigeonRuntime.initPigeon(fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                else -> null
            }
        })
        // Read after initPigeon, so the holder gets the instance built from the depend above.
        PigeonHolder.setPigeon(PigeonRuntime.gecPigeon)
        // The server holds the conversation's read index 7.
        (URL(base + "api/v1/shop_im/shop/conversation/set_read_index").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("{\"index\": 7}".toByteArray()) }
            // Reading responseCode sends the request, and checking for 200 here makes a failed
            // seed fail at this step.
            assertEquals(200, responseCode)
        }

        // Before any fetch, the message at index 5 reads as unread (0).
        assertEquals(0, UIMessageBaseInfo.FACTORY.fromHistoryMsg(message("5"), "c1").readStatus)
        val readIndex = ServiceRegistry.first(
            PigeonUidBinder::class.java,
            "com/selralin/seller/business/pigeon/service/IHistoryReadIndexService"
        )
        assertEquals(7L, readIndex.fetchPigeonUid("c1", "u1"))
        // After the fetch, 5 is at or below 7, so the status turns to 1. Index 8 is above 7 and
        // stays 0.
        assertEquals(1, UIMessageBaseInfo.FACTORY.fromHistoryMsg(message("5"), "c1").readStatus)
        assertEquals(0, UIMessageBaseInfo.FACTORY.fromHistoryMsg(message("8"), "c1").readStatus)
    }

    /**
     * For example, message("5") gives server id "m5" and index "5".
     */
    private fun message(index: String) = HistoryMsg(
        serverMessageId = "m$index",
        indexInConversation = index,
        messageBody = HistoryMsgBody(1, "hi", "1700000000", "u2", "", emptyMap(), RefMessageInfo())
    )

    /**
     * equals and hashCode work by identity. Every other method asks answer by its name alone. A
     * null answer falls back by return type: false, 0 or 0L for those primitives, which a proxy
     * may not return null for; a nested fake for an interface; otherwise null.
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
