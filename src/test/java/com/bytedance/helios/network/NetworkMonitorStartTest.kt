package com.bytedance.helios.network

import allowlist.AllowListChecker
import allowlist.DomainAllowList
import codepoint.CodePointInfo
import com.bytedance.i18n.magellan.ixnevik.IxnevikInitTask
import java.util.concurrent.atomic.AtomicBoolean
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import privacy.PrivacyApiHooks
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate
import standin.server.ApiStandInServer

/**
 * The startup's privacy task starts the network monitor (IxnevikInitializer -> IxnevikServiceImpl ->
 * NetworkServiceImpl -> NetworkComponent) under the served helios settings: an app request to a
 * domain outside the served allow list is dropped, one on it goes.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorStartTest {
    private val appRequester = SettingsManager2.requester
    private val saved = listOf("appInfo", "commonProxy", "settingsGetter").associateWith { field(it).get(NetworkComponent) }
    private val server = ApiStandInServer()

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

    @Before
    fun startServer() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun restore() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        serve(JSONObject().put("ixnevik_config_sellerapp_android", JSONObject().put("enable", false)).put("helios_settings", JSONObject()))
        SettingsManager2.requester = appRequester
        saved.forEach { (name, value) -> field(name).set(NetworkComponent, value) }
        AllowListChecker::class.java.getDeclaredField("allowListConfig").apply { isAccessible = true }.set(AllowListChecker, null)
        (DomainAllowList::class.java.getDeclaredField("initialized").apply { isAccessible = true }
            .get(DomainAllowList) as AtomicBoolean).set(false)
    }

    private fun startMonitor() {
        val shutdown = JSONObject().put("enabled", true).put("domains", JSONArray().put("seller.example")).put("action", "fuse")
        val json = JSONObject()
            .put("ixnevik_config_sellerapp_android", JSONObject().put("enable", true))
            .put("helios_settings", JSONObject().put("network_config", JSONObject().put("enabled", true).put("shutdown_config", shutdown)))
        serve(json)

        IxnevikInitTask().run()
        assertTrue(NetworkComponent.isNetworkEnabled)
    }

    /**
     * The app's own client is built through the OkHttp build hook, so its requests pass the monitor: once the task
     * started it under the served allow list, a request to a domain on the list reaches the server stand-in, and one
     * to another domain is answered 410 by the monitor and never reaches the server.
     */
    @Test
    fun theServedAllowListDropsAnAppRequestOutsideItOnceTheTaskStartedTheMonitor() {
        startMonitor()

        fun call(url: String, body: String? = null) = ServiceLocator.httpClient().newCall(
            Request.Builder().url(url).apply { body?.let { post(it.toRequestBody("application/json".toMediaType())) } }.build()
        ).execute().use { Triple(it.code, it.message, it.body!!.string()) }

        assertEquals(200, call("https://api.seller.example/api/app/note/set", "{\"v\":1}").first)
        val dropped = call("https://tracker.other.example/api/app/note/set", "{\"v\":2}")
        assertEquals(410 to "Only domain names on the allow-list can be requested.", dropped.first to dropped.second)
        assertEquals(1, JSONObject(call("https://api.seller.example/api/app/note/get").third).getJSONObject("data").getInt("v"))
    }

    /**
     * A client that the app builds through the privacy hooks (PrivacyApiHooks.buildOkHttpClient: codepoint.HookInvoker,
     * handed on to the static hook and the invokers that the API table names for 400100) gets the monitor's interceptor.
     */
    @Test
    fun aClientBuiltThroughThePrivacyHooksPassesTheMonitor() {
        startMonitor()
        val client = PrivacyApiHooks.buildOkHttpClient(OkHttpClient.Builder(), CodePointInfo("test.CallSite", null))

        val dropped = client.newCall(Request.Builder().url("https://tracker.other.example/api/app/note/get").build()).execute()
        assertEquals(410 to "Only domain names on the allow-list can be requested.", dropped.use { it.code to it.message })
    }
}
