/*
 * Drives the network invoker's hooks for OkHttp event 400101, and the URL hook's 400000, against
 * allow-list settings that start builds. NetworkComponent's global fields are saved by reflection
 * when the test instance is made and restored after each test. The allow-list caches are cleared
 * before and after each test, so one test's settings do not remain in these objects. The request
 * service is a dynamic proxy: it answers scheme, domain and path from the mutable request triple
 * and logs each drop or rewrite into calls. Monitor reports land in reports.
 */
package com.bytedance.helios.network

import allowlist.AllowListChecker
import allowlist.DomainAllowList
import app.config4.AllowListConfig
import app.config4.FuseConfig
import app.config4.FuseSettings
import app.config4.ModifyConf
import app.config4.ModifyConfig
import app.config4.RangeConfig
import app.config4.ValueCondition
import app.config4.HeliosSettings
import app.config4.InventoryConfig
import app.config4.NetworkConfig
import app.proxy.AppInfo
import app.proxy.CommonProxy
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.network.okhttp.OkHttpServiceImpl
import com.bytedance.helios.network.api.service.IUrlConnectionService
import com.bytedance.helios.network.api.service.ReplaceConfig
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import java.lang.reflect.Proxy
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** OkHttp requests (hook 400101) through the network invoker: the allow list drops, rewrites or lets them go. */
@RunWith(RobolectricTestRunner::class)
class NetworkInvokerTest {
    /**
     * JUnit makes a new instance for every test, so these values are captured before that test's
     * start replaces them.
     */
    private val saved = listOf("appInfo", "commonProxy", "settingsGetter").associateWith { field(it).get(NetworkComponent) }
    private val savedOkHttp = NetworkComponent.okHttpService
    private val savedUrlConnection = NetworkComponent.urlConnectionService
    /**
     * Each entry is an action method name with its arguments after the first; the tests compare
     * these against the expected drop or rewrite.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private val reports = mutableListOf<Pair<String, JSONObject?>>()
    /**
     * This is the default request; each test sets its own before calling the invoker.
     */
    private var request = Triple("https", "api.good.example", "/v1/feed")

    private fun field(name: String) = NetworkComponent::class.java.getDeclaredField(name).apply { isAccessible = true }

    // A network library's request service: it answers with [request] and keeps the drops and rewrites asked of it.
    private fun <T> service(type: Class<T>): T = type.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { proxy, m, args ->
        when (m.name) {
            "getScheme" -> request.first
            "getDomain" -> request.second
            "getPath" -> request.third
            "hashCode" -> 0
            "equals" -> proxy === args?.get(0)
            "toString" -> "okhttp"
            // A client that the app builds meanwhile still gets the OkHttp adapter's interceptor.
            "addInterceptor" -> OkHttpServiceImpl.addInterceptor(args!![0], args[1] as String)
            else -> {
                // Only the three action methods are recorded. Methods returning a primitive
                // boolean get true, and every other unlisted method gets null.
                if (m.name in setOf("dropRequest", "replaceScheme", "replaceDomain")) calls += m.name to args.drop(1)
                if (m.returnType == java.lang.Boolean.TYPE) true else null
            }
        }
    })

    /**
     * Builds settings with the network monitor enabled, the given shutdown allow-list and an
     * inventory sample rate. The inventory test passes 1.0 and expects its one request to be
     * reported.
     */
    private fun start(shutdown: AllowListConfig?, inventorySample: Double = 0.0) {
        val settings = HeliosSettings(
            networkConfig = NetworkConfig(enabled = true, shutdownConfig = shutdown,
                inventoryConfig = InventoryConfig(sample = inventorySample)),
        )
        // The monitor keeps only the service name and category of each event.
        val monitor = object : IEventMonitor {
            override fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, logExtra: JSONObject?) {
                reports += serviceName to category
            }
        }
        val proxy = CommonProxy({ "" }, { "did" }, { "uid" }, { "us" }, { "us" }, { "local" },
            sceneStatusGetter = emptyMap(), eventMonitor = monitor)
        val app = AppInfo(RuntimeEnvironment.getApplication(), "1", 1, "1.0", "test", false, false, "ua", "", "")
        // The settings getter returns the same object on every call; the proxy request service is
        // installed after init.
        NetworkComponent.init(app, proxy, { settings }, null)
        NetworkComponent.okHttpService = service(IOkHttpService::class.java)
    }

    @Before
    fun resetAllowList() = forgetAllowList()

    @After
    fun restore() {
        // Writes back the values captured when this instance was made, so later tests see
        // NetworkComponent as it was.
        saved.forEach { (name, value) -> field(name).set(NetworkComponent, value) }
        NetworkComponent.okHttpService = savedOkHttp
        NetworkComponent.urlConnectionService = savedUrlConnection
        forgetAllowList()
    }

    /**
     * Clears AllowListChecker's cached config and resets DomainAllowList's initialized flag, so no
     * allow-list state from an earlier start remains in these objects.
     */
    private fun forgetAllowList() {
        AllowListChecker::class.java.getDeclaredField("allowListConfig").apply { isAccessible = true }.set(AllowListChecker, null)
        (DomainAllowList::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(DomainAllowList) as AtomicBoolean).set(false)
    }

    /**
     * Calls the invoker as the OkHttp interceptor hook would, with dummy receiver and arguments;
     * only the proxy's request triple matters.
     */
    private fun preInvoke() = NetworkInvoker.getInstance().preInvoke(
        400101, "okhttp3.Interceptor", "intercept", Any(), arrayOf(Any()), "okhttp3.Response",
        ExtraInfo(false, "", "test.CallSite"),
    )

    /**
     * Example: api.good.example falls under good.example in domains, img.cdn.partner.example only
     * under fullDomains, and tracker.other.example under neither.
     */
    private fun fuseConfig(action: String) = AllowListConfig(
        enabled = true, domains = setOf("good.example"), fullDomains = setOf("good.example", "cdn.partner.example"),
        action = action,
    )

    @Test
    fun aDomainOutsideTheAllowListIsDroppedWhenTheConfigSaysFuse() {
        start(fuseConfig("fuse"))
        request = Triple("https", "tracker.other.example", "/collect")

        assertTrue(preInvoke().isIntercepted())
        // The domain is on neither list and the action is fuse, so the request is dropped with 410
        // and the allow-list message.
        assertEquals(listOf("dropRequest" to listOf(410, "Only domain names on the allow-list can be requested.")), calls)
    }

    @Test
    fun anAllowedDomainGoesThroughAndPlainHttpIsTurnedIntoHttps() {
        start(fuseConfig("fuse"))
        request = Triple("http", "api.good.example", "/v1/feed")

        assertFalse(preInvoke().isIntercepted())
        // The domain is allowed, so the request goes on, but its http scheme is rewritten to https
        // through replaceScheme.
        assertEquals(listOf("replaceScheme" to listOf(mapOf("http" to ReplaceConfig("https")))), calls)
    }

    @Test
    fun aFullListDomainOrTheReportActionLetsTheRequestGo() {
        start(fuseConfig("fuse"))
        request = Triple("https", "img.cdn.partner.example", "/a.png")
        assertFalse(preInvoke().isIntercepted())

        // start runs again within the same test, now with the report action, so a domain outside
        // both lists is let through.
        start(fuseConfig("report"))
        request = Triple("https", "tracker.other.example", "/collect")
        assertFalse(preInvoke().isIntercepted())
        // Neither request caused a drop or a rewrite.
        assertTrue(calls.isEmpty())
    }

    @Test
    fun aRequestTheInventoryBlocksIsReportedAfterTheCall() {
        // There is no shutdown config here, so only the inventory sampling can produce a report.
        start(shutdown = null, inventorySample = 1.0)
        request = Triple("https", "api.good.example", "/v1/feed")

        // This is the post-call hook, with a null result and a final true flag; the test expects
        // it to send exactly one report.
        NetworkInvoker.getInstance().postInvoke(
            400101, "okhttp3.Interceptor", "intercept", Any(), arrayOf(Any()), null,
            ExtraInfo(false, "", "test.CallSite"), true,
        )

        assertEquals(1, reports.size)
        val (service, category) = reports[0]
        assertEquals("pns_network", service)
        // The category carries the event id, the request domain, and "inventory" as its first
        // monitor scene.
        assertEquals(400101, category!!.getInt("event_id"))
        assertEquals("api.good.example", category.getString("domain"))
        assertEquals("inventory", category.getJSONArray("monitor_scenes").getString(0))
    }

    @Test
    fun theHookHandsAUrlOpenToTheInvokerTheApiTableNames() {
        start(fuseConfig("fuse"))
        // The URL hook goes through the URL connection service, so that service is replaced by the
        // proxy too.
        NetworkComponent.urlConnectionService = service(IUrlConnectionService::class.java)
        request = Triple("https", "tracker.other.example", "/collect")

        // The generic API hook is given event 400000 for URL.openConnection, and the test expects
        // it to reach the same allow-list drop.
        val result = HeliosApiHook().preInvoke(
            400000, "java.net.URL", "openConnection", URL("https://tracker.other.example/collect"), arrayOf(),
            "java.net.URLConnection", ExtraInfo(false, "", "test.CallSite"),
        )

        assertTrue(result.isIntercept())
        assertEquals("dropRequest" to listOf(410, "Only domain names on the allow-list can be requested."), calls.single())
    }

    /**
     * Paths starting with /collect are in range: /collect/v2 matches, /v1/feed does not.
     */
    private val collectPaths = RangeConfig(pathCondition = listOf(ValueCondition("Start", setOf("/collect"))))

    @Test
    fun aShutdownFuseRuleDropsAnAllowedRequestInItsRangeWithItsOwnError() {
        // The report action alone would let this allowed domain through; the fuse rule still drops
        // in-range requests, with its own 451 code and message.
        start(fuseConfig("report").copy(fuseConfigs = listOf(
            FuseConfig("collect_off", collectPaths, FuseSettings(451, "collect is shut down")))))
        request = Triple("https", "api.good.example", "/collect/v2")

        assertTrue(preInvoke().isIntercepted())
        assertEquals(listOf("dropRequest" to listOf(451, "collect is shut down")), calls)
    }

    @Test
    fun aShutdownModifyRuleRewritesOnlyTheRequestsInItsRange() {
        // The modify rule maps api.good.example to collect.good.example, but only for paths within
        // collectPaths.
        start(fuseConfig("report").copy(modifyConfigs = listOf(ModifyConfig("collect_moved", collectPaths,
            ModifyConf(domain = mapOf("api.good.example" to "collect.good.example"))))))
        request = Triple("https", "api.good.example", "/v1/feed")
        // /v1/feed is outside the range, so nothing is rewritten.
        assertFalse(preInvoke().isIntercepted())
        assertTrue(calls.isEmpty())

        request = Triple("https", "api.good.example", "/collect/v2")
        assertFalse(preInvoke().isIntercepted())
        // The in-range path is sent on, with its domain rewritten through replaceDomain.
        assertEquals(listOf("replaceDomain" to listOf(mapOf("api.good.example" to ReplaceConfig("collect.good.example")))), calls)
    }
}
