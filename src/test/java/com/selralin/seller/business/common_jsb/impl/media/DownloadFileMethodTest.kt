/*
 * Tests the download bridge method and the idle task that clears its folder. A stub
 * IHostNetworkDepend, reached through the XBaseRuntime in the page's ServiceLocator, answers every
 * request locally, so x.downloadFile runs through a BridgeDispatcher without a network. The call
 * helper dispatches by name and polls the main looper until the page is answered. Both tests use
 * the folder that DownloadFileMethod.getDownloadDir returns for the application.
 */
package com.selralin.seller.business.common_jsb.impl.media

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import com.bytedance.ies.dalnelio.base.runtime.depend.XIRetrofit
import dalnelio.BridgeContext as DalneLioMethod
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import webview.bridge.ResponseCallback
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadFileMethodTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The host's network: every request answers 200 with the body "pdf bytes" and a header. */
    private val network = object : IHostNetworkDepend {
        override fun createRetrofit(baseUrl: String, isUseOkHttp: Boolean): XIRetrofit {
            // The interceptor builds the response without calling chain.proceed, so no connection
            // is made; echoing the request url in X-Source lets the test see the url the method
            // built.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("X-Source", chain.request().url.toString())
                    .body("pdf bytes".toResponseBody("application/pdf".toMediaType())).build()
            }.build()
            // Each createRetrofit call builds its own client on the given baseUrl, and create
            // returns Retrofit's service proxy unchanged.
            val retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client).build()
            return object : XIRetrofit {
                override fun <T> create(service: Class<T>): T = retrofit.create(service)
            }
        }
    }

    private val page = object : BridgeContext {
        private val locator = ServiceLocator().apply {
            registerInstance(Context::class.java, app)
            // The download reaches the stub network only through this XBaseRuntime; the page
            // serves nothing but this locator.
            registerInstance(XBaseRuntime::class.java, XBaseRuntime.create().setNetworkDepend(network))
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        override fun getContext(): Context = app
        override fun getView(): View? = null
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = "page"
    }

    /**
     * Waits up to ten seconds, idling the main looper every 20 ms, for the answer; if none comes,
     * casting null throws and the test fails.
     */
    private fun BridgeDispatcher.call(name: String, params: String): JSONObject {
        var answer: Any? = null
        intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall(name, JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel
                }
            })
        val until = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer as JSONObject
    }

    /**
     * x.downloadFile, loaded from its DalneLioMethod binding as the dispatcher loads the others,
     * writes the answer into the cache's download folder and tells the page where; a call without
     * a url is the method's -3.
     */
    @Test
    fun aDownloadIsWrittenToTheCacheFolderAndAnswered() {
        // Registers the bound methods by class, which the dispatcher needs before x.downloadFile
        // can be found by name.
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }

        // The params object is expected to be appended to the url as the query id=7, which the
        // echoed X-Source header confirms below.
        val got = dispatcher.call("x.downloadFile", """{"url":"https://files.test/doc","extension":"pdf","params":{"id":7}}""")

        assertEquals(1, got.getInt("code"))
        val data = got.getJSONObject("data")
        assertEquals(200, data.getInt("httpCode"))
        assertEquals("https://files.test/doc?id=7", data.getJSONObject("header").getString("X-Source"))
        val file = File(data.getString("filePath"))
        // The file must sit directly in the download folder, named with the requested extension
        // and holding the stubbed body.
        assertEquals(File(DownloadFileMethod.getDownloadDir(app)!!), file.parentFile)
        assertTrue(file.name.endsWith(".pdf"))
        assertEquals("pdf bytes", file.readText())

        // Without a url the same dispatcher answers code -3 instead of 1.
        assertEquals(-3, dispatcher.call("x.downloadFile", """{"extension":"pdf"}""").getInt("code"))
    }

    /** The idle task clears what downloads left in the cache's download folder. */
    @Test
    fun theIdleTaskClearsTheDownloadFolder() {
        // Set before the task runs, since the task is given no application otherwise.
        BaseApplication.instance = app
        val dir = File(DownloadFileMethod.getDownloadDir(app)!!).apply { mkdirs() }
        File(dir, "left.pdf").writeText("old")

        ClearDownloadFilesIdleTask().run()

        val until = System.currentTimeMillis() + 10_000
        // The folder may still exist when run returns, so its removal is polled for up to ten
        // seconds.
        while (dir.exists() && System.currentTimeMillis() < until) Thread.sleep(20)
        assertFalse(dir.exists())
    }
}
