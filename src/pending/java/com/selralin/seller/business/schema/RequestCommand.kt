/*
 * Handles routes with host "action" and path "/request". It reads the target path, HTTP method,
 * body and display flags from the query, and sends the request on the IO dispatcher. On the main
 * thread it then shows and dismisses loading, toasts failures, and opens the fail or success
 * schema. handleResponse turns the raw text into a BaseResponse or an exception, and runCatching
 * gathers both network and response errors into one failure path.
 */
package com.selralin.seller.business.schema

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.router.RouteIntent
import creator.CreatorOptionsHelper
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import navigation.SchemaOpener
import org.json.JSONObject
import res.ErrorStrings
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import app.registry.ServiceLocator
import toast.ToastUtil

/**
 * 处理schema url=xxx&method=XXX&body=XXX
 *
 * 1. 根据method选择请求方式
 * 2. 解析返回数据，根据code和message判断错误
 *
 */
class RequestCommand : RouteInterceptor {

    /**
     * Always returns true as soon as the coroutine is launched, so the route is consumed before
     * the request finishes.
     */
    override fun onInterceptRoute(context: Context?, request: RouteIntent?): Boolean {
        // Outside a lifecycle owner, or on the splash screen, the request runs in its own scope
        val scope = if (context is LifecycleOwner &&
            context.javaClass.canonicalName != "com.selralin.seller.SplashActivity"
        ) context.lifecycleScope else CoroutineScope(AppDispatchers.io())

        scope.launch(AppDispatchers.io()) {
            val data = request?.getUri()
            // The "url" parameter is concatenated directly onto the domain, with no separator
            // inserted.
            val url = ServiceLocator.provide(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain() + data?.getQueryParameter("url")
            val successAction = data?.getQueryParameter("success_action")
            val failAction = data?.getQueryParameter("fail_action")
            val body = data?.getQueryParameter("body") ?: ""
            // Both flags default to 1, so they stay on unless the value parses to 0. A non-numeric
            // value such as "yes" also falls back to 1.
            val shouldShowLoading = (data?.getQueryParameter("show_loading")?.toIntOrNull() ?: 1).isNonZero()
            val shouldShowFailToast = (data?.getQueryParameter("show_fail_toast")?.toIntOrNull() ?: 1).isNonZero()
            if (shouldShowLoading) {
                withContext(AppDispatchers.main()) { showLoading() }
            }
            var requestError: Throwable? = null
            val text = try {
                // The method is matched case-sensitively. "GET" or a missing method gives null
                // text, which handleResponse reports as the parameter error.
                when (data?.getQueryParameter("method")) {
                    "get" -> NetworkClient.getInstance().get(url)
                    "post" -> NetworkClient.getInstance().post(
                        url,
                        body.toByteArray(),
                        false,
                        "application/json",
                        true
                    )
                    else -> null
                }
            } catch (throwable: Throwable) {
                Logger2.log("RequestCommand", "$url request error: $throwable")
                requestError = throwable
                null
            }

            withContext(AppDispatchers.main()) {
                val result = runCatching {
                    // A failed request reports its own message; one without a message falls back
                    // to the parameter error below, so the failure is still told.
                    requestError?.takeIf { !it.message.isNullOrEmpty() }?.let { throw it }
                    // Runs on IO for JSON parsing; handleResponse itself switches back to main for
                    // the _api_action callback.
                    withContext(AppDispatchers.io()) { handleResponse(text) }
                }
                result.exceptionOrNull()?.let {
                    Logger2.log("RequestCommand", "$url request failed msg:${it.message}")
                    if (shouldShowFailToast) {
                        ToastUtil.show(it.message)
                    }
                    // A fail action is opened only when present and non-empty, after the toast.
                    if (failAction != null && failAction.isNotEmpty()) {
                        SchemaOpener.open(failAction)
                    }
                }
                result.getOrNull()?.let {
                    if (successAction != null && successAction.isNotEmpty()) {
                        Logger2.log("RequestCommand", "$url request success, success_aciton=$successAction")
                        val uri = Uri.parse(successAction).buildUpon()
                        // The response "data" object is added as a JSON string under
                        // "response_data". When data is null, the success schema is opened
                        // unchanged.
                        it.data?.let { json ->
                            uri.appendQueryParameter("response_data", json.toString())
                        }
                        SchemaOpener.open(uri.toString())
                    }
                }
                // Dismissed after both the success and failure handling, pairing with the
                // showLoading call made before the request.
                if (shouldShowLoading) {
                    dismissLoading()
                }
            }
        }
        return true
    }

    override fun canHandle(request: RouteIntent?): Boolean {
        // For example, a URI with host "action" and path "/request" matches, while "/request/" or
        // another host does not.
        return request?.getUri()?.host == "action" && request?.getUri()?.path == "/request"
    }

    /**
     * Given {"code":0,"message":"ok","data":{}}, it returns a BaseResponse. Given
     * {"code":5,"message":"x"}, it throws with "x", which becomes the toast. A missing code reads
     * as 0 through optInt, so it counts as success. Malformed text makes JSONObject throw, and
     * that error reaches the caller's runCatching.
     */
    private suspend fun handleResponse(text: String?): BaseResponse<JSONObject?> {
        return text?.let {
            val result = JSONObject(it)
            val code = result.optInt("code")
            val message = result.optString("message")
            val data = result.optJSONObject("data")

            // The _api_action is handed to CreatorOptionsHelper before the code is checked, so it
            // is processed even when the response is a failure.
            withContext(AppDispatchers.main()) {
                CreatorOptionsHelper.parse(data?.optString("_api_action")) { action ->
                    SchemaOpener.open(action)
                }
            }

            when (code) {
                0 -> BaseResponse(code, message, data)
                else -> throw IllegalArgumentException(message)
            }
        } ?: throw IllegalArgumentException(
            ServiceLocator.provide(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context.getString(
                ErrorStrings.mux_business_error_toast_param_error
            )
        )
    }

    private fun Int.isNonZero() = this != 0

    companion object
}
