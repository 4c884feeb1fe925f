package com.bytedance.helios.network

import allowlist.AllowListChecker
import allowlist.DomainAllowList
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.i18n.magellan.ixnevik.IxnevikInitTask
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

/**
 * The startup's privacy task starts the network monitor (IxnevikInitializer -> IxnevikServiceImpl ->
 * NetworkServiceImpl -> NetworkComponent) under the served helios settings: a hooked request to a
 * domain outside the served allow list is dropped, one on it goes.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorStartTest {
    private val appRequester = SettingsManager2.requester
    private val saved = listOf("appInfo", "commonProxy", "settingsGetter").associateWith { field(it).get(NetworkComponent) }
    private val savedOkHttp = NetworkComponent.okHttpService
    private val drops = mutableListOf<Any?>()
    private var domain = ""

    private fun field(name: String) = NetworkComponent::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun serve(json: JSONObject) {
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(json, null)
            }
        }
        SettingsManager2.requestUpdate(true)
    }

    @After
    fun restore() {
        serve(JSONObject().put("ixnevik_config_sellerapp_android", JSONObject().put("enable", false)).put("helios_settings", JSONObject()))
        SettingsManager2.requester = appRequester
        saved.forEach { (name, value) -> field(name).set(NetworkComponent, value) }
        NetworkComponent.okHttpService = savedOkHttp
        AllowListChecker::class.java.getDeclaredField("allowListConfig").apply { isAccessible = true }.set(AllowListChecker, null)
        (DomainAllowList::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(DomainAllowList) as AtomicBoolean).set(false)
    }

    @Test
    fun theServedAllowListDropsARequestOutsideItOnceTheTaskStartedTheMonitor() {
        val shutdown = JSONObject().put("enabled", true).put("domains", JSONArray().put("good.example")).put("action", "fuse")
        val json = JSONObject()
            .put("ixnevik_config_sellerapp_android", JSONObject().put("enable", true))
            .put("helios_settings", JSONObject().put("network_config", JSONObject().put("enabled", true).put("shutdown_config", shutdown)))
        serve(json)

        IxnevikInitTask().run()
        assertTrue(NetworkComponent.isNetworkEnabled)

        // The OkHttp library's request service, as the network library hands it in: it names the request's domain.
        NetworkComponent.okHttpService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IOkHttpService::class.java)) { proxy, m, args ->
            when (m.name) {
                "getScheme" -> "https"
                "getDomain" -> domain
                "getPath" -> "/v1/feed"
                "hashCode" -> 0
                "equals" -> proxy === args?.get(0)
                "toString" -> "okhttp"
                else -> {
                    if (m.name == "dropRequest") drops += args?.getOrNull(1)
                    if (m.returnType == java.lang.Boolean.TYPE) true else null
                }
            }
        } as IOkHttpService
        fun request() = NetworkInvoker.getInstance().preInvoke(
            400101, "okhttp3.Interceptor", "intercept", Any(), arrayOf(Any()), "okhttp3.Response",
            ExtraInfo(false, "", "test.CallSite"),
        )

        domain = "api.good.example"
        assertFalse(request().isIntercepted())
        domain = "tracker.other.example"
        assertTrue(request().isIntercepted())
        assertEquals(listOf<Any?>(410), drops)
    }
}
