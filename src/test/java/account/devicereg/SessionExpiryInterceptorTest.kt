package account.devicereg

import app.commonparams.MelverenBootstrap
import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import seller.SellerApiClient
import servicelocator.ServiceProvider

/** The business interceptors the network registers: an expired session's answer refreshes the common data. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryInterceptorTest {
    private val userKey = "com.selralin.seller.business.user.service.IUserService"
    private val refreshes = mutableListOf<Any?>()
    private var server: HttpServer? = null
    // The network's interceptors are kept for the process: those that this test's registerInterceptors adds go after it.
    private val interceptors = ServiceLocator::class.java.getDeclaredField("interceptors").apply { isAccessible = true }.get(ServiceLocator) as MutableList<*>
    private val appInterceptors = interceptors.toList()

    @After
    fun tearDown() {
        interceptors.retainAll(appInterceptors)
        ServiceRegistry.getInstance().factories.remove(userKey)
        server?.stop(0)
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** A server that answers every call with the envelope's [code]. */
    private fun serve(code: Int) {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange ->
            val bytes = """{"code": $code, "message": "m", "data": null}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        System.setProperty(ServiceLocator.BASE_URL_SETTING, "http://127.0.0.1:${http.address.port}/")
    }

    @Test
    fun anExpiredSessionsAnswerRefreshesTheCommonDataAndOthersPassOn() = runBlocking {
        // IUserService's companion asks the registry for the service while the proxy is being made.
        var user: Any? = null
        fun user(): Any = user ?: Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserService::class.java)) { _, m, args ->
            if (m.name == "refreshCommonData") refreshes += args[0]
            // The requests' shop region (the region service) falls back to the default support region.
            if (m.name == "getDefaultSupportRegion") "ID" else null
        }.also { user = it }
        ServiceRegistry.getInstance().factories[userKey] = object : ServiceProvider { override val service: Any get() = user() }
        MelverenBootstrap.registerInterceptors()
        val seller = ApiClientFactory.create("https://seller.invalid/", SellerApiClient::class.java)

        serve(98001028)
        assertEquals(98001028, seller.getPolicyNotice(1).await().code)
        assertTrue(refreshes.isNotEmpty() && refreshes.all { it == true })

        refreshes.clear()
        server?.stop(0)
        serve(98001002)
        assertEquals(98001002, seller.getPolicyNotice(1).await().code)
        assertEquals(emptyList<Any?>(), refreshes)
    }
}
