/*
 * Checks that clients made by ApiClientFactory return a posted body as text, a GET answer as a raw
 * stream, and a missing path as an HTTP status. Requests name web.invalid, a reserved name that
 * does not resolve. The tests expect their answers from ApiStandInServer, whose URL the
 * BASE_URL_SETTING property carries.
 */
package com.bytedance.webx.extension.webview.melveren

import com.bytedance.i18n.magellan.spark_kit.bridgesdk.BridgePermissionAPI
import com.bytedance.retrofit2.client.Header
import net.cyleza.ServiceLocator
import network2.ApiClientFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class RawBodyClientsTest {
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        // Cleared so the server's URL does not carry into later tests.
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aPostedBodyComesBackAsTextAndAsARawStreamAndAMissingOneIsAnHttpError() {
        // Set before either client is created.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        val poster = ApiClientFactory.create("https://web.invalid/", BridgePermissionAPI::class.java)
        val posted = poster.doPost(
            "https://web.invalid/api/permission/set_scope", mapOf("X-Client" to "web"),
            """{"scope":"camera"}""".toRequestBody("application/json".toMediaType()),
        ).execute()
        assertEquals(0, JSONObject(posted.body()!!).getInt("code"))

        val streamer = ApiClientFactory.create("https://web.invalid/", MelverenRetrofitApi::class.java)
        val headers = listOf(Header("x-net-sdk-domain-dispatch", "1"))
        val answer = streamer.streamRequest("https://web.invalid/api/permission/scope", headers).execute().body()!!
        val json = JSONObject(String(answer.openStream().readBytes()))
        assertEquals("camera", json.getJSONObject("data").getString("scope"))

        // execute() still returns here; the missing path shows only as status 404.
        assertEquals(404, streamer.streamRequest("https://web.invalid/api/permission/other", headers).execute().code())
    }
}
