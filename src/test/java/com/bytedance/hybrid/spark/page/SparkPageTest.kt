package com.bytedance.hybrid.spark.page

import android.content.Context
import android.net.Uri
import app.rallavio.RallaVioInitializer
import android.os.Looper
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.xbridge.protocol.MagpieBridge
import com.sun.net.httpserver.HttpServer
import com.zenlafen.tasm.LynxView
import java.net.InetAddress
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A web or Lynx route's page shows in the container's activity; a web page's bridge calls reach the app's methods. */
@RunWith(RobolectricTestRunner::class)
class SparkPageTest {
    private val application = RuntimeEnvironment.getApplication()
    private val permissions = application.getSharedPreferences("xbridge_permission", Context.MODE_PRIVATE)

    init {
        BaseApplication.instance = application
        SmartRouterInitTask().run()
    }

    @Test
    fun aWebRouteShowsItsPageAndThePagesBridgeCallAnswersThroughTheAppsMethod() {
        val page = "https://seller.example/help/index.html"
        assertTrue(SmartRouter.buildRoute(application, "ttseller://webview?url=" + Uri.encode(page)).open())
        val controller = Robolectric.buildActivity(SparkActivity::class.java, shadowOf(application).nextStartedActivity).setup()
        try {
            val webView = controller.get().sparkView()!!.kitView as WebKitView
            val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
            assertEquals("seller.example", loaded.host)
            assertEquals("/help/index.html", loaded.path)

            fun getAppInfo(): JSONObject {
                val entry = shadowOf(webView).getJavascriptInterface("NativeBridge") as MagpieBridge.PageEntry
                entry.call("""{"func":"x.getAppInfo","params":{},"callbackId":"1"}""")
                shadowOf(Looper.getMainLooper()).idle()
                return JSONObject(shadowOf(webView).lastEvaluatedJavascript.substringAfter("onResult(").removeSuffix(")"))
            }
            // The bridge's permission config (the app's stored copy) grants no host yet: the call is refused.
            assertEquals(-1, getAppInfo().getInt("code"))

            permissions.edit().putString(PERMISSION_KEY, """{"host":{"seller.example":{}}}""").commit()
            RallaVioInitializer.register()
            val answer = getAppInfo()
            assertEquals(1, answer.getInt("code"))
            // The legacy answer carries the method's whole result (code, msg, data) as its data.
            assertEquals(application.packageName, answer.getJSONObject("data").getJSONObject("data").getString("packageName"))
        } finally {
            controller.pause().stop().destroy()
            permissions.edit().clear().commit()
            RallaVioInitializer.register()
        }
    }

    @Test
    fun aLynxRouteRendersTheTemplateFetchedFromItsUrl() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val template = ("template of " + exchange.requestURI.path).toByteArray()
            exchange.sendResponseHeaders(200, template.size.toLong())
            exchange.responseBody.use { it.write(template) }
        }
        server.start()
        val template = "http://127.0.0.1:" + server.address.port + "/fe_seller_lynx_settlement/main/template.js"
        try {
            assertTrue(SmartRouter.buildRoute(application, "ttseller://lynxview?channel=fe_seller_lynx_settlement&bundle=main.js&surl=" + Uri.encode(template)).open())
            val controller = Robolectric.buildActivity(SparkActivity::class.java, shadowOf(application).nextStartedActivity).setup()
            shadowOf(Looper.getMainLooper()).idle()
            val lynxView = controller.get().sparkView()!!.kitView as LynxView
            assertEquals(template, lynxView.templateUrl)
            assertEquals("template of /fe_seller_lynx_settlement/main/template.js", String(lynxView.templateArray!!))
            controller.pause().stop().destroy()
        } finally {
            server.stop(0)
        }
    }

    private companion object {
        const val PERMISSION_KEY = "com.bytedance.sdk.xbridge.protocol.permission.permission_config_response"
    }
}
