/*
 * Provides a debug screen that sends test network requests built from JSON payloads typed into two
 * text fields. The first button parses its payload and enqueues a real HTTP call through
 * TestNetApi, on a Retrofit client whose call factory is chosen by a checkbox, then posts the
 * outcome to tv_result on the UI thread. The second button does not send an HTTP call. It passes
 * the payload either to TtkAdapter.intercept or, when the native checkbox is set, to
 * TTKNativeNetworkManager, and shows the verdict in tv_direct_result. Both paths parse through
 * getPayload, which returns null for empty or malformed JSON after showing a toast.
 */
package com.jalnemex.debug.ui

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import app.compat.CompatHelper
import app.share.request.NetworkRequest2
import app.share.request.descriptionOrEmpty
import app.share.request.isBlockOrDefault
import app.share.request.statusCodeOrDefault
import codepoint.CodePointInfo
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.SsCallAdapterFactory
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.google.gson.Gson
import com.jalnemex.core.init.TTKNativeNetworkManager
import com.jalnemex.debug.R
import com.jalnemex.debug.logE
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import privacy.PrivacyApiHooks
import com.bytedance.retrofit2.mime.TypedConverterFactory
import sl.LifecycleTracker
import retrofit2.http.Url
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.HTTP
import ttk.adapter.TtkAdapter
import client.Executors
import client.OkHttpCallFactory
import client.UrlCallFactory

 class NetworkMockActivity : AppCompatActivity() {
    /**
     * One generic endpoint. The caller supplies the method, the full URL, query and header maps,
     * and the dataflow id header.
     */
    interface TestNetApi {
        /**
         * The method is written as a placeholder naming the same header key that the method
         * parameter fills, so one declaration serves any verb typed in the payload.
         */
        @HTTP(method = "{CUSTOM}")
        fun test(
            @Header("CUSTOM") method: String,
            @Url baseUrl: String,
            @QueryMap queryMap: Map<String, String>?,
            @HeaderMap headerMap: Map<String, String>?,
            @Header("x-tt-dataflow-id") dfid: String?
        ): Call<String>
    }

    @Keep
    data class NetworkTestPayload(
        val dfid: String,
        val method: String,
        val url: String,
        val query: String?,
        val header: String?
    ) {
        /**
         * Splits on ';' into entries and keeps only entries with exactly one '='. For example,
         * "a=1;b=2;c;k=v=w" gives {a=1, b=2}. A later duplicate key overwrites an earlier one.
         * Null input gives null, and an empty string gives an empty map.
         */
        private fun parseString2Map(str: String?): Map<String, String>? {
            if (str == null) {
                return null
            }
            val result = mutableMapOf<String, String>()
            val entities = str.split(";")
            entities.forEach {
                val kv = it.split("=")
                if (kv.size == 2) {
                    result[kv[0]] = kv[1]
                }
            }
            return result
        }

        fun getHeaderMap(): Map<String, String>? {
            return parseString2Map(header)
        }

        fun getQueryMap(): Map<String, String>? {
            return parseString2Map(query)
        }
    }

    companion object {
        const val _pnsPageId =
            "KyohZyAhKjBiLSoxPSJiPCZ9BiHELIOSA4PiAhIwgjKiQSKzElPyYnMQ=="
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // In every lifecycle override here, LifecycleTracker is notified before the superclass
        // call.
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sandbox_activity_mock_network)
        init()
    }

    private fun init() {
        findViewById<Button>(R.id.btn_execute)!!.setOnClickListener {
            request()
        }
        findViewById<Button>(R.id.btn_execute_direct_call)!!.setOnClickListener {
            callSandbox()
        }
        // Both payload fields start with the same sample JSON, so either button works without
        // typing.
        findViewById<EditText>(R.id.et_payload)!!.setText(
            """
            {
                "dfid": "671088641",
                "method": "GET",
                "url": "https://adjust.com"
            }
        """.trimIndent()
        )

        findViewById<EditText>(R.id.et_direct_payload)!!.setText(
            """
            {
                "dfid": "671088641",
                "method": "GET",
                "url": "https://adjust.com"
            }
        """.trimIndent()
        )
    }

    private fun callSandbox() {
        val content = findViewById<EditText>(R.id.et_direct_payload)!!.text.toString()
        val payload = getPayload(content)
        // The checkbox is read on each tap and chooses the native path or the TtkAdapter path.
        val isUseCpp = findViewById<CheckBox>(R.id.cb_call_in_cpp)!!.isChecked
        if (!isUseCpp) {
            // A null payload does not abort here: url, method and dfid become empty strings. Query
            // and header maps are not forwarded. Only the dataflow id goes in as a header.
            val request = NetworkRequest2(
                payload?.url ?: "",
                payload?.method ?: "",
                null,
                null,
                mutableMapOf(Pair("x-tt-dataflow-id", payload?.dfid ?: ""))
            )
            val response = TtkAdapter.intercept(request)
            findViewById<TextView>(R.id.tv_direct_result)!!.text =
                "code:${response.statusCodeOrDefault()} des:${response.descriptionOrEmpty()} " +
                        " " +
                        "isBlocked:${response.isBlockOrDefault()}"
        } else {
            // If the native library is not loaded, the result view is left unchanged.
            if (!TTKNativeNetworkManager.isLoaded()) {
                showToast(this, "so is not loaded")
                return
            }
            // Unlike the other direct path, the parsed header map is forwarded. The result is
            // shown as blocked exactly when this call returns 0.
            val ret = TTKNativeNetworkManager.doNativeNetworkValidate(
                payload?.method,
                payload?.url,
                payload?.getHeaderMap(),
                null,
                0,
                payload?.dfid,
                1
            )
            findViewById<TextView>(R.id.tv_direct_result)!!.text = "isBlocked:${ret == 0}"
        }
    }

    private fun createRetrofit(): Retrofit {
        // The builder needs a base URL, but each call passes its full address through the @Url
        // parameter.
        val builder = retrofit2.Retrofit.Builder().addCallAdapterFactory(SsCallAdapterFactory())
        builder.addConverterFactory(TypedConverterFactory())
        builder.baseUrl("https://localhost")
        builder.callbackExecutor(Executors.MAIN)
        // The checkbox is read each time a client is built, so toggling it affects the next
        // request.
        if (findViewById<CheckBox>(R.id.cb_okhttp)!!.isChecked) {
            builder.callFactory(OkHttpCallFactory())
        } else {
            builder.callFactory(UrlCallFactory())
        }
        var pnsCpId = "dzBzEg0oXd+SUVIjUBXKc3tI4iChx1qB4VHQdnnJ2IXpu2cGsA=="
        // The client is built by PrivacyApiHooks.buildRetrofitClient from the prepared builder
        // rather than by builder.build().
        return PrivacyApiHooks.buildRetrofitClient(builder, CodePointInfo(pnsCpId, null))
    }

    /**
     * Returns null for empty text or a parse failure, and each case shows its own toast. The
     * result is logged even when null.
     */
    private fun getPayload(text: String): NetworkTestPayload? {
        var payload: NetworkTestPayload? = null
        if (text.isEmpty()) {
            showToast(this, "payload is empty")
            return null
        }
        try {
            payload = Gson().fromJson(text, NetworkTestPayload::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            showToast(this, "parse payload error:${t.message}")
        }
        CompatHelper.logPlain("Sandbox_Test", "get network payload:$payload")
        return payload
    }

    private fun request() {
        // A null payload stops the request before any client is built.
        val payload = getPayload(findViewById<EditText>(R.id.et_payload)!!.text.toString()) ?: return
        val retrofit = createRetrofit()
        val service = retrofit.create(TestNetApi::class.java)
        // Missing query or header strings become empty maps instead of nulls.
        service.test(
            payload.method,
            payload.url,
            payload.getQueryMap() ?: emptyMap(),
            payload.getHeaderMap() ?: emptyMap(),
            payload.dfid
        ).enqueue(object : Callback<String> {
            // Both callbacks hop to the UI thread and do nothing once the activity is destroyed,
            // so views are not touched after onDestroy.
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                this@NetworkMockActivity.runOnUiThread {
                    if (!isDestroyed) {
                        logE(null, "send network request fail", t)
                        findViewById<TextView>(R.id.tv_result)!!.text = "request error:${t?.message}"
                    }
                }
            }

            override fun onResponse(call: Call<String>?, response: SsResponse<String>?) {
                this@NetworkMockActivity.runOnUiThread {
                    if (!isDestroyed) {
                        if (response!!.g()) {
                            findViewById<TextView>(R.id.tv_result)!!.text =
                                "request success:${response.a()}"
                        } else {
                            findViewById<TextView>(R.id.tv_result)!!.text =
                                "request fail:${response.b()} ${response.h()}"
                        }
                    }
                }
            }
        })
        // Set as soon as enqueue returns. The callback later replaces it with the outcome.
        findViewById<TextView>(R.id.tv_result)!!.text = "executing..."
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        super.onStop()
        // Flush pending pre-draw callbacks so an unfinished enter transition cannot crash later
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // Any exception from the dispatch is swallowed, so onStop always completes.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (t: Throwable) {
            }
        }
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }
}
