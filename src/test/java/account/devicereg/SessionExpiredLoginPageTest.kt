/*
 * Drives an expired-session answer end to end. The test sets the application, runs the event bus,
 * router and activity stack init tasks, registers the network interceptors, opens a host activity
 * and signs in uid 42; a loopback server then answers every request with an envelope carrying code
 * 98001002. A seller API call sent there must sign the account out and start the login activity
 * with scene 2, and tearDown undoes the shared state so later tests start clean.
 */
package account.devicereg

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.commonparams.MelverenBootstrap
import auth2.AccountManager2
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import com.selralin.seller.init.ActivityStackInitTask
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import seller.SellerApiClient
import user.UserInfo

/** A signed-in seller whose session the server calls expired is taken to the login page. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiredLoginPageTest {
    private var server: HttpServer? = null
    private var shown: ActivityController<FragmentActivity>? = null
    // The network's interceptors are kept for the process: those that this test's registerInterceptors adds go after it.
    private val interceptors = ServiceLocator::class.java.getDeclaredField("interceptors").apply { isAccessible = true }.get(ServiceLocator) as MutableList<*>
    /**
     * Taken when the test instance is built, before registerInterceptors runs, so tearDown can
     * keep only what was already there.
     */
    private val appInterceptors = interceptors.toList()

    @After
    fun tearDown() {
        // retainAll drops every interceptor added during the test and leaves the earlier ones in
        // their order.
        interceptors.retainAll(appInterceptors)
        // Leaves the activity tracker empty for the tests after.
        shown?.pause()?.stop()?.destroy()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        AccountManager2.refresh()
        server?.stop(0)
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun anExpiredSessionsAnswerOpensTheLoginPage() = runBlocking {
        // Set before any init task runs, so none of them sees it unset.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
        MelverenBootstrap.registerInterceptors()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { shown = it }.get()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        AccountManager2.refresh()

        // Port 0 lets the system pick a free loopback port, which is read back below for the base
        // URL.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange ->
            val bytes = """{"code": 98001002, "message": "m", "data": null}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        // With the setting pointing at the local server, the seller.invalid host given to create
        // is never reached.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, "http://127.0.0.1:${http.address.port}/")
        val seller = ApiClientFactory.create("https://seller.invalid/", SellerApiClient::class.java)
        assertEquals(98001002, seller.getPolicyNotice(1).await().code)
        // Runs what the answer queued on the main looper before the sign-out and the started
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AccountManager2.authStatusFlow.value.hasLogin)
        // nextStartedActivity is null if nothing was started, which fails the next line.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AccountLoginRegisterActivity::class.java.name, started.component?.className)
        assertEquals(2, started.getIntExtra("extra_login_scene", 0))
    }
}
