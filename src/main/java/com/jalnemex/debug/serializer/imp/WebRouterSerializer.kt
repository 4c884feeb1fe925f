/*
 * Converts web router payloads for the WEB_ROUTER channel. The router string, URL and webview
 * runtime are copied into TestWebRouterPayload, which Gson stores in the record's payload string
 * and rebuilds from it. BaseSerializer then wraps the rebuilt object as the request's payload.
 */
package com.jalnemex.debug.serializer.imp

import app.bridge.ChannelType
import app.bridge.WebRouterPayload
import com.google.gson.reflect.TypeToken
import com.jalnemex.debug.gson
import com.jalnemex.debug.serializer.BaseSerializer
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class WebRouterSerializer : BaseSerializer<WebRouterPayload, WebRouterSerializer.TestWebRouterPayload>() {
    override fun targetChannel(): ChannelType {
        return ChannelType.WEB_ROUTER
    }

    /**
     * Copies the three values as they are, nulls included; nothing is validated or parsed.
     */
    override fun sandboxPayloadToTestPayload(sandboxPayload: WebRouterPayload): TestWebRouterPayload {
        return TestWebRouterPayload(
            routerString = sandboxPayload.routerString(),
            url = sandboxPayload.url(),
            webviewRuntime = sandboxPayload.webviewRuntime()
        )
    }

    override fun stringToTestPayload(string: String): TestWebRouterPayload? {
        return try {
            val type = object : TypeToken<TestWebRouterPayload>() {}.type
            // A JSON string that is valid but lacks some keys still succeeds, leaving those fields
            // null.
            gson.fromJson<TestWebRouterPayload>(string, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    class TestWebRouterPayload(
        private val routerString: String?,
        private val url: String?,
        private val webviewRuntime: String?,
    ) : WebRouterPayload {
        override fun routerString(): String? {
            return routerString
        }

        override fun url(): String? {
            return url
        }

        override fun webviewRuntime(): String? {
            return webviewRuntime
        }

        override fun toString(): String {
            // Printed in the deserialize success log, so it lists all three fields.
            return "(routerString=$routerString, url=$url, webviewRuntime=$webviewRuntime)"
        }

    }
}
