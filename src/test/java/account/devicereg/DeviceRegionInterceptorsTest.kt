package account.devicereg

import app.commonparams.MelverenInitGate
import app.device.DeviceRegion
import app.device.RegionState
import app.device.RegionStore
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.melveren_wrapper.init.SSNetworkApi
import com.bytedance.i18n.magellan.infra.melveren_wrapper.init.SSNetworkClient
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import net.cyleza.ServiceLocator
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servicelocator.ServiceProvider

/** The device-region interceptors the network registers: passport answers and device registrations. */
@RunWith(RobolectricTestRunner::class)
class DeviceRegionInterceptorsTest {
    private val logKey = "com.bytedance.i18n.magellan.infra.applog.api.IAppLogManager"
    private val registerKey = "com.bytedance.i18n.magellan.infra.applog.api.IDeviceRegisterManager"
    private val asked = CopyOnWriteArrayList<String>()
    private val marked = LinkedBlockingQueue<DeviceRegion>()
    private val refreshed = LinkedBlockingQueue<Long>()
    private var server: HttpServer? = null

    @After
    fun tearDown() {
        ServiceRegistry.getInstance().factories.remove(logKey)
        ServiceRegistry.getInstance().factories.remove(registerKey)
        server?.stop(0)
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** The app log's region, and the region check's answer: accounts in the US, ROW asking for compensation or not. */
    private fun device(logRegion: DeviceRegion, rowCompensates: Boolean, lastCheck: Long) {
        val log = object : RegionStore {
            override fun setDeviceRegion(region: DeviceRegion) { marked.add(region) }
            override fun getRegion(): DeviceRegion = logRegion
        }
        val check = object : RegionState {
            override val region = DeviceRegion.US
            override val isPaused = rowCompensates
            override val isActive = false
            override val timeout = lastCheck
            override suspend fun refresh() { refreshed.add(System.currentTimeMillis()) }
        }
        ServiceRegistry.getInstance().factories[logKey] = object : ServiceProvider { override val service: Any get() = log }
        ServiceRegistry.getInstance().factories[registerKey] = object : ServiceProvider { override val service: Any get() = check }
    }

    /**
     * A server that answers every call with [body] and keeps the paths asked, but for the IM's: an earlier test's
     * sign-in leaves the IM asking for its token again for some seconds, at whichever server is set then.
     */
    private fun serve(body: String) {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange ->
            if (!exchange.requestURI.path.startsWith("/api/v1/shop_im/")) asked += exchange.requestURI.path
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        System.setProperty(ServiceLocator.BASE_URL_SETTING, "http://127.0.0.1:${http.address.port}/")
    }

    @Test
    fun aPassportAnswerAskingForADeviceMarksTheAccountsRegionOnTheAppLogAndChecksAgain() {
        device(DeviceRegion.ROW, rowCompensates = false, lastCheck = System.currentTimeMillis())
        serve("""{"data":{"need_device_create":1}}""")
        MelverenInitGate.ensureInitialized()

        // the network client that the SDKs send through: only passport paths are the account's
        SSNetworkClient().c("https://seller.invalid/api/app/seller/home", null, null)
        assertTrue(marked.isEmpty())
        assertEquals("""{"data":{"need_device_create":1}}""", SSNetworkClient().c("https://seller.invalid/passport/user/info/", null, null))

        assertEquals(DeviceRegion.US, marked.poll(10, TimeUnit.SECONDS))
        assertTrue(refreshed.poll(10, TimeUnit.SECONDS) != null)
        assertEquals(listOf("/api/app/seller/home", "/passport/user/info/"), asked)
    }

    @Test
    fun aDeviceRegistrationWaitsForTheRegionAndARedirectCodeChecksTheRegionAgain() {
        device(DeviceRegion.ROW, rowCompensates = true, lastCheck = 0)
        serve("""{"code":307}""")
        MelverenInitGate.ensureInitialized()
        val api = ApiClientFactory.create("https://log.invalid/", SSNetworkApi::class.java)

        // the app log's region still needs the compensation: answered here with 400, the server not asked
        assertEquals(400, api.doGet("/service/2/device_register/", emptyMap(), emptyList(), true).execute().code())
        assertEquals(emptyList<String>(), asked)

        // a 307 in the answer of a request that goes on, the last check long ago: the region is checked again
        assertEquals(200, api.doGet("/api/app/seller/home", emptyMap(), emptyList(), true).execute().code())
        assertEquals(listOf("/api/app/seller/home"), asked)
        assertTrue(refreshed.poll(10, TimeUnit.SECONDS) != null)
    }
}
