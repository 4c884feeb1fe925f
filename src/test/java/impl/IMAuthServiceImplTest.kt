package impl

import app.registry.ServiceRegistry
import app.token.IMToken
import app.token.StatusCode2
import auth2.AccountManager2
import auth.AuthInfo
import bridge.PigeonBridge
import chat.depend.GsonProvider
import com.bytedance.sdk.account.impl.AccountDelegate
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.base.PigeonIMLogicComponent
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import im.pigeon.api.PigeonOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigeon.service.PigeonInfoService
import pigeon.switchflow.PigeonHolder
import r00.Analytics
import user.UserInfo
import v00.ThreadPools
import java.lang.reflect.Proxy

/** The IM auth service follows the auth info that the IM login component fetches through the app's bridge. */
@RunWith(RobolectricTestRunner::class)
class IMAuthServiceImplTest {

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
    }

    @Test
    fun aTokenFetchedForTheLoginIsKeptAndAShopWithoutIMPermissionIsReportedSo() = runBlocking {
        // The IM login is a signed-in seller's: signed out, the service resets its status (on its own background pool).
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        var answer = AuthInfo(code = 0, uid = "cs9", token = "t1", env = "prod", idc = "sg", urls = listOf("wss://f"), baseUrl = "https://im.example")
        val bridge = object : PigeonBridge {
            override suspend fun requestPigeonAuthInfo(): AuthInfo? = answer
        }
        val pigeon = pigeon(bridge)
        createContainer(pigeon, PigeonGlobalContainer::class) {
            addComponent(PigeonIMLogicComponent::class)
        }
        val login = pigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
        val service = IMAuthServiceImpl()

        login.refreshPigeonAuthInfo()
        withTimeout(10_000) { service.observeStatus().first { it == StatusCode2.SUCCESS } }
        assertEquals(
            IMToken("t1", "cs9", "https://im.example/", listOf("wss://f"), "prod", "sg"),
            service.observeSettings().value,
        )

        // A shop without IM permission keeps the last token but reports the missing permission.
        answer = AuthInfo(code = 10060)
        login.refreshPigeonAuthInfo()
        withTimeout(10_000) { service.observeStatus().first { it == StatusCode2.NO_PERMISSION } }
        assertEquals("t1", service.observeSettings().value.token)
        // The title and subtitle are the pigeon info service's status text and notice.
        val info = ServiceRegistry.first(PigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        assertSame(info.statusTextFlow, service.observeTitle())
        assertSame(info.noticeFlow, service.observeSubtitle())
    }

    @Test
    fun aServiceLookedUpBeforeTheIMsContainerFollowsItsLoginComponentOnceTheContainerIsCreated() = runBlocking {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            val pigeon = pigeon(object : PigeonBridge {
                override suspend fun requestPigeonAuthInfo(): AuthInfo? = AuthInfo(code = 0, uid = "cs9", token = "t1", baseUrl = "https://im.example")
            })
            // Looked up first, as an early request's report looks it up, before IMInitTask creates the IM's global container.
            val service = IMAuthServiceImpl()
            Thread.sleep(100)
            createContainer(pigeon, PigeonGlobalContainer::class) {
                addComponent(PigeonIMLogicComponent::class)
            }

            // The service follows the component once its wait sees it: an auth info fetched before that is not heard, so fetch until it is.
            val login = pigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
            withTimeout(10_000) {
                while (withTimeoutOrNull(200) { service.observeStatus().first { it == StatusCode2.SUCCESS } } == null) login.refreshPigeonAuthInfo()
            }
            assertEquals("t1", service.observeSettings().value.token)
            assertEquals(emptyList<Throwable>(), uncaught)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** A pigeon of its own (no container yet) that asks [bridge] for the IM's auth info, as the service reaches it (PigeonHolder). */
    private fun pigeon(bridge: PigeonBridge): GECPigeon {
        val depend = fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { call ->
                    if (call == "createOptions") fake(PigeonOptions::class.java) { null } else null
                }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                "getCommonConfig" -> fake(Analytics::class.java) { Unit }
                "authInfoProvider" -> bridge
                else -> null
            }
        }
        return GECPigeon(depend).also { PigeonHolder.setPigeon(it) }
    }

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
