/*
 * Holds a fixed, read-only table of network hook descriptors keyed by numeric API id and hands
 * back the one for a requested id. Each map key repeats the apiId inside its ApiHook, so a lookup
 * by that id finds the matching descriptor.
 */
package app.network

import hook.ApiHook
import util.PairFactory

object ApiHookRegistry {
    /**
     * Holds four entries: the platform URL connection, OkHttp interceptors, and two further
     * interceptor or callback methods. Two use the "before" invoke strategy and two use "around",
     * all with the same invoke class.
     */
    private val hooks: Map<Int, ApiHook> = mapOf(
        PairFactory.of(400001, ApiHook(
            apiId = 400001,
            hookMethods = "java.net.HttpURLConnection.onConnect",
            eventAbbreviation = "uc",
            eventName = "UrlConnection",
            eventDesc = emptyArray(),
            eventType = 0,
            eventIdList = arrayOf("url_connection"),
            invokeClass = arrayOf("com/bytedance/helios/network/NetworkInvoker"),
            invokeStrategy = "before"
        )),
        PairFactory.of(400101, ApiHook(
            apiId = 400101,
            hookMethods = "okhttp3.Interceptor.intercept",
            eventAbbreviation = "oh",
            eventName = "OkHttp",
            eventDesc = emptyArray(),
            eventType = 0,
            eventIdList = arrayOf("ok_http"),
            invokeClass = arrayOf("com/bytedance/helios/network/NetworkInvoker"),
            invokeStrategy = "around"
        )),
        PairFactory.of(400203, ApiHook(
            apiId = 400203,
            hookMethods = "com.bytedance.retrofit2.intercept.Interceptor.intercept",
            eventAbbreviation = "ttn",
            eventName = "MelveRen",
            eventDesc = emptyArray(),
            eventType = 0,
            eventIdList = arrayOf("tt_net"),
            invokeClass = arrayOf("com/bytedance/helios/network/NetworkInvoker"),
            invokeStrategy = "around"
        )),
        PairFactory.of(400402, ApiHook(
            apiId = 400402,
            hookMethods = "com.ss.android.common.applog.SendLogCallback.onBeforeSendLog",
            eventAbbreviation = "apl",
            eventName = "AppLog",
            eventDesc = emptyArray(),
            eventType = 0,
            eventIdList = arrayOf("app_log"),
            invokeClass = arrayOf("com/bytedance/helios/network/NetworkInvoker"),
            invokeStrategy = "before"
        )),
    )

    /**
     * Returns null for any id not in the table, such as 400002, so callers must handle a missing
     * hook.
     */
    fun getHook(apiId: Int): ApiHook? = hooks[apiId]
}
