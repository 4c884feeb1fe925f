/*
 * Handles in-app route links whose host is action and path is /request by sending one HTTP request
 * to the app's API domain and routing onward on the outcome. canHandle selects the link.
 * onInterceptRoute reads the link's query parameters, shows a loading dialog if asked, and sends a
 * GET or POST on the IO dispatcher. Back on the main dispatcher it passes the raw body to
 * handleResponse, which parses a code/message/data envelope. A failure from either step is logged,
 * optionally toasted and sends the user to fail_action; success opens success_action with the data
 * attached, and the loading dialog is dismissed last.
 */
package schema.request

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoadingSafely
import com.bytedance.i18n.magellan.mux_business.loading.showLoading as showLoadingDialog
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.router.RouteIntent
import app.compat.CompatHelper
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.registry.ServiceRegistry
import router.RouteNavigator
import org.json.JSONObject
import res.Strings
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import tasks.AsyncTaskRunner
import app.toast.MuxToast

class RequestCommand : RouteInterceptor {
    companion object {
        private const val TAG = "RequestCommand"

        /**
         * Query parameter names read from the incoming route uri; success_action and fail_action
         * hold route links to open afterwards.
         */
        private const val RELATIVE_URL_KEY = "url"
        private const val SUCCESS_ACTION_KEY = "success_action"
        private const val FAIL_ACTION_KEY = "fail_action"
        private const val BODY_KEY = "body"
        private const val METHOD_KEY = "method"
        private const val SHOW_LOADING_KEY = "show_loading"
        private const val SHOW_FAIL_TOAST_KEY = "show_fail_toast"

        /**
         * Method values are compared exactly, so only lowercase get or post sends a request;
         * anything else, GET included, sends nothing and ends in the empty response error.
         */
        private const val POST = "post"
        private const val GET = "get"
    }

    override fun canHandle(routeIntent: RouteIntent?): Boolean {
        val uri = routeIntent?.uri
        val host = uri?.host
        // A null intent or uri yields false, since null never equals either string.
        return host == "action" && routeIntent?.uri?.path == "/request"
    }

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent?): Boolean {
        // Use the host's lifecycle scope, except on the splash screen
        val scope = when {
            // The fallback scope is new and tied to no lifecycle, so the request is not cancelled
            // when a screen closes.
            context is LifecycleOwner && context.javaClass.canonicalName != "com.selralin.seller.SplashActivity" -> context.lifecycleScope
            else -> CoroutineScope(ExecutorDispatchers.ioDispatcher)
        }

        // onInterceptRoute returns true at once, so the route counts as handled before the request
        // finishes.
        scope.launch(ExecutorDispatchers.ioDispatcher) {
            val routeUri = routeIntent?.uri
            // The domain provider names the API host alone; the request goes to it over https, and
            // a relative url that moves the request to another host sends nothing.
            val domain = ServiceRegistry.first(
                DomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain
            val url = "https://" + domain + routeUri?.getQueryParameter(
                RELATIVE_URL_KEY
            )
            val sameHost = Uri.parse(url).host.equals(domain, ignoreCase = true)
            val successAction = routeUri?.getQueryParameter(SUCCESS_ACTION_KEY)
            val failAction = routeUri?.getQueryParameter(FAIL_ACTION_KEY)
            val body = routeUri?.getQueryParameter(BODY_KEY) ?: ""
            // Missing or non-numeric values fall back to 1, so loading and the fail toast are on
            // by default; only a value parsing to 0 turns them off, so show_loading=no still shows
            // the dialog.
            val showLoading = (routeUri?.getQueryParameter(SHOW_LOADING_KEY)?.toIntOrNull()
                ?: 1).isNonZero()
            val showFailToast = (routeUri?.getQueryParameter(SHOW_FAIL_TOAST_KEY)?.toIntOrNull()
                ?: 1).isNonZero()

            if (showLoading) {
                withContext(ExecutorDispatchers.mainDispatcher) {
                    showLoadingDialog()
                }
            }

            // An exception from the network call is kept in the Result rather than thrown, so the
            // main-thread step below still runs and can dismiss the loading dialog.
            val request = runCatching {
                when (if (sameHost) routeUri?.getQueryParameter(METHOD_KEY) else null) {
                    GET -> {
                        NetworkClient.getDefault().get(url)
                    }

                    POST -> {
                        NetworkClient.getDefault()
                            .post(url, body.toByteArray(), false, "application/json", true)
                    }

                    else -> null
                }
            }.onFailure { CompatHelper.logPlain(TAG, "$url request error: $it") }
            // Null both when the call failed and when no request was sent.
            val rsp = request.getOrNull()

            withContext(ExecutorDispatchers.mainDispatcher) {
                val result = kotlin.runCatching {
                    // A failed request reports its own message; one without a message falls back to
                    // the empty response error below, so the failure is still told.
                    request.exceptionOrNull()?.takeIf { !it.message.isNullOrEmpty() }?.let { throw it }
                    // handleResponse hops to main for the api action itself, so it starts on IO
                    // here and its exceptions end up in result.
                    withContext(ExecutorDispatchers.ioDispatcher) {
                        handleResponse(rsp)
                    }
                }

                result.exceptionOrNull()?.let {
                    CompatHelper.logPlain(TAG, "$url request failed msg:${it.message}")

                    if (showFailToast) {
                        MuxToast.showApp(it.message)
                    }

                    // fail_action is opened as given, with no error details appended.
                    if (failAction.isNullOrEmpty().not()) {
                        RouteNavigator.open(failAction!!)
                    }
                }

                if (result.isSuccess) {
                    val response = result.getOrThrow()
                    if (successAction.isNullOrEmpty().not()) {
                        CompatHelper.logPlain(TAG, "$url request success, success_aciton=$successAction")
                        val uriBuilder = Uri.parse(successAction).buildUpon()
                        response.data?.let { data ->
                            uriBuilder.appendQueryParameter(
                                "response_data",
                                data.toString()
                            )
                        }
                        RouteNavigator.open(uriBuilder.toString())
                    }
                }

                // Dismissal comes after both outcome branches, so it follows any toast or
                // navigation.
                if (showLoading) {
                    dismissLoadingSafely()
                }
            }
        }

        return true
    }

    /**
     * Turns a raw body into a BaseResponse or throws; a body that isn't JSON throws from the
     * JSONObject constructor, which the caller's runCatching sends down the failure path.
     */
    private suspend fun handleResponse(rsp: String?): BaseResponse<JSONObject> {
        if (rsp == null) {
            throw IllegalArgumentException(
                ServiceRegistry.first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context.getString(Strings.emptyResponse)
            )
        }

        val json = JSONObject(rsp)
        // code 0 成功， 非 0 代表服务端有错误
        val code = json.optInt("code")
        val message = json.optString("message")
        val data = json.optJSONObject("data")
        // Null when data is absent or not an object.
        val onSuccessAction = data?.optString("_api_action")

        // This navigation runs before the code check, so it happens for error responses too.
        withContext(ExecutorDispatchers.mainDispatcher) {
            AsyncTaskRunner.ImageLoaderInstance.run(onSuccessAction) {
                RouteNavigator.open(it)
            }
        }

        if (code != 0) {
            // An absent message becomes an empty string, so the fail toast can show empty text.
            throw IllegalArgumentException(message)
        }

        return BaseResponse(
            code = code,
            message = message,
            data = data,
        )
    }

    private fun Int.isNonZero(): Boolean {
        return this != 0
    }
}
