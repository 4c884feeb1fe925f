/*
 * Checks that ConversationOperatorViewModel's page status and operator follow what a local
 * ApiStandInServer answers about the current operator. It also checks that a status change is sent
 * to the server and stored in OperatorManager. Before each test, the IM auth service's private
 * login status is reset through reflection and the server is started and set as the base URL. The
 * Pigeon runtime is then started with a proxy dependency before IMInitTask runs. After each test
 * the saved status comes back and the server stops. Tests change what the server knows by posting
 * JSON to it, then poll the main looper until the view model's state matches.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.conversation2.PageStatus
import app.global.AppHolder
import app.registry.ServiceRegistry
import app.state4.UiStateStore
import app.token.StatusCode2
import kotlinx.coroutines.flow.MutableStateFlow
import app.operator.OperatorManager
import app.chat.model2.AgentStatus as RemoteAgentStatus
import im.message.ActionResult
import im.message.Result
import pigeon.state.AgentStatus
import chat.depend.GsonProvider
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.chatting.init.inittask.IMInitTask
import depend.PigeonDepend
import im.pigeon.api.PigeonFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder
import spark.pigeon.PigeonRuntime
import standin.server.ApiStandInServer
import v00.ThreadPools
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

/** The chat list's operator state: the page follows the current operator's info that the server answers. */
@RunWith(RobolectricTestRunner::class)
class ConversationOperatorViewModelTest {
    private val server = ApiStandInServer()
    /**
     * Set in setUp from the started server and used by post to build request URLs.
     */
    private lateinit var baseUrl: String
    // The registry's IM auth service keeps the status of the last IM token answer for the process: an earlier test's failed one
    // (DATA_ERROR) shows every retry as a load error. Each test starts from a new process's status, and the app's goes back after.
    private val imAuth = ServiceRegistry.first(UiStateStore::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService")
    /**
     * The auth service's private loginState flow is reached by reflection and made accessible, so
     * setUp and tearDown can write its value.
     */
    @Suppress("UNCHECKED_CAST")
    private val authStatus = imAuth.javaClass.getDeclaredField("loginState").apply { isAccessible = true }.get(imAuth) as MutableStateFlow<StatusCode2>
    /**
     * Read when the test instance is built, before setUp resets it; JUnit builds one instance per
     * test, so each test restores the value it saved.
     */
    private val appStatus = authStatus.value

    class Host : ComponentActivity() {
        val viewModel by assemViewModel<ConversationOperatorViewModel>()
    }

    @Before
    fun setUp() {
        // The status is reset before the runtime and the init task start.
        authStatus.value = StatusCode2.DEFAULT
        baseUrl = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
        AppHolder.init(RuntimeEnvironment.getApplication())
        // The dependency is a proxy whose named methods give a network client factory, the app
        // context, a Gson provider and thread pools. Every method of the network client factory
        // answers defaults, and every method of the thread pools gives Dispatchers.Unconfined. Any
        // other dependency method answers a default from fake.
        PigeonRuntime.initPigeon(fake(PigeonDepend::class.java) { name ->
            when (name) {
                "getNetworkClient" -> fake(PigeonFactory::class.java) { null }
                "getApplicationContext" -> RuntimeEnvironment.getApplication()
                "getGson" -> GsonProvider()
                "getTrackerConfig" -> fake(ThreadPools::class.java) { Dispatchers.Unconfined }
                else -> null
            }
        })
        PigeonHolder.setPigeon(PigeonRuntime.gecPigeon)
        // Runs the app's IM init against the runtime just set.
        IMInitTask().run()
        // Operator info left by an earlier test is cleared before this test's view model reads it.
        OperatorManager.clearState()
        idle()
    }

    @After
    fun tearDown() {
        authStatus.value = appStatus
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aRetryShowsTheListOnceTheServerKnowsTheOperatorAndALoadErrorUntilThen() {
        // Before any post the server holds no operator, so the first retry ends in a load error
        // with no operator.
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel
        retryAndAwait(viewModel, PageStatus.LOAD_ERROR)
        assertEquals(null, viewModel.currentState.operator)

        // Gives the server the shop and its operator Ann, on a first login.
        post(
            "api/v1/shop_im/shop/user/set_shop_and_customer_service_info",
            """{"im_shop_id":"shop1","shop_name":"Shop","shop_logo":"","shop_region":"GB","oec_shop_id":"77","im_function_black_list":[],""" +
                """"customer_service_info":{"im_customer_service_id":"cs7","screen_name":"Ann","is_first_login":true},"customer_service_infos":[]}""",
        )
        // After the post, the next retry gets Ann and the first-login flag.
        retryAndAwait(viewModel, PageStatus.SUCCESS)
        assertEquals("Ann", viewModel.currentState.operator?.screenName)
        assertEquals(true, viewModel.currentState.isFirstLogin)
    }

    @Test
    fun aStatusChangeReachesTheServerAndTheOperatorTakesTheNewStatus() {
        // The operator is posted before the view model exists, this time with ONLINE status.
        post(
            "api/v1/shop_im/shop/user/set_shop_and_customer_service_info",
            """{"im_shop_id":"shop1","shop_name":"Shop","shop_logo":"","shop_region":"GB","oec_shop_id":"77","im_function_black_list":[],""" +
                """"customer_service_info":{"im_customer_service_id":"cs7","screen_name":"Ann","status":"ONLINE","is_first_login":true},"customer_service_infos":[]}""",
        )
        val viewModel = Robolectric.buildActivity(Host::class.java).setup().get().viewModel
        viewModel.retry()
        awaitStatus(viewModel, PageStatus.SUCCESS)

        var result: ActionResult? = null
        // The callback stores the result; the loop below runs the looper until it arrives or ten
        // seconds pass.
        viewModel.changeAssignStatus(AgentStatus.ON_BREAK) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, result?.isSuccess)
        // The server's record of asked paths, query included, must hold the status update request.
        assertTrue(server.asked.any { it.startsWith("/api/v1/shop_im/shop/user/update_customer_service_status?") })
        // The stored operator info must be a success whose status is the remote REST status for
        // the ON_BREAK the test chose.
        assertEquals(RemoteAgentStatus.REST, (OperatorManager.customerServiceInfoFlow.value as Result.Success).data.status)
    }

    /**
     * Retries and waits for that retry to end before its status is awaited: the operator info's collector often shows a
     * failed fetch's LOAD_ERROR before the retry has ended, and a retry still running may answer after the next one.
     */
    private fun retryAndAwait(viewModel: ConversationOperatorViewModel, status: PageStatus) {
        // The view model scope's job; its children are the coroutines the scope is running.
        val scope = viewModel.viewModelScope.coroutineContext.job
        // A snapshot taken before the retry. For example, with one collector running before and
        // the collector plus the retry's coroutine after, the difference holds just the retry's.
        val running = scope.children.toSet()
        viewModel.retry()
        val retry = scope.children.toSet() - running
        val end = System.currentTimeMillis() + 10_000
        // An empty difference counts as finished at once, since all over an empty set is true.
        while (!retry.all { it.isCompleted } && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // The status is awaited only after the retry ends, so a status from a failed fetch shown
        // earlier does not pass.
        awaitStatus(viewModel, status)
    }

    private fun awaitStatus(viewModel: ConversationOperatorViewModel, status: PageStatus) {
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.currentState.pageStatus != status && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(status, viewModel.currentState.pageStatus)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Posts the JSON body to the server path and fails the test unless it answers 200.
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
     * Builds a dynamic proxy of an interface type. equals and hashCode go by identity, toString
     * gives the simple name, and every other method asks answer by method name. A null answer
     * becomes false, 0 or 0L for boolean, int and long returns, and a further fake that answers
     * null for interface returns. For any other return type it stays null.
     */
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName
                else -> answer(method.name) ?: when (method.returnType) {
                    // A proxy cannot return null for a primitive return type, so these get zero
                    // values.
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> if (method.returnType.isInterface) fake(method.returnType) { null } else null
                }
            }
        })
}
