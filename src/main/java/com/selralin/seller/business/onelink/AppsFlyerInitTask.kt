/*
 * Starts the AppsFlyer SDK during app startup and turns its callbacks into analytics events and
 * in-app navigation. run calls initAppsFlyer, which builds a conversion listener, turns on SDK
 * debug logging in debug builds, and turns off IMEI and OAID collection through the privacy hooks.
 * It then calls init and subscribes for deep links. Conversion results are stored in ServiceStore
 * and reported as an rd_af_conversion_result event. Each deep link result goes to handleDeepLink,
 * which picks a target URL, checks login state, opens the link through appendTrackParams and
 * RouteNavigator on the main dispatcher, and reports an rd_af_deep_link_resolved event.
 */
package com.selralin.seller.business.onelink

import android.net.Uri
import app.registry.ServiceRegistry
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import router.RouteNavigator
import app.compat.CompatHelper
import app.startup.BaseStartupTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import analytics.events.EventBuilder
import analytics.events.PageEventTracker
import analytics.events.toInt
import com.selralin.seller.business.account.service.IAccountService as AccountService
import org.json.JSONObject
import privacy.PrivacyApiHooks
import codepoint.CodePointInfo as PrivacyToken
import app.diagnostics.Ensure
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.uri.replaceQueryParameter
import vs1.ServiceStore
import vs1.SettingsSource
import executor.ExecutorDispatchers

class AppsFlyerInitTask : BaseStartupTask() {

    /**
     * Both lookups run once, when the task object is built and before run. They sit outside the
     * try block in initAppsFlyer, so nothing they throw is reported through Ensure there.
     */
    private val devKey = ServiceRegistry.first(
        SettingsSource::class.java,
        "com/selralin/seller/business/onelink/IAppFlyerKeyProvider",
    ).getDevKey()

    private val appContextProvider = ServiceRegistry.first(
        AppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
    )

    override fun run() {
        initAppsFlyer()
    }

    private fun initAppsFlyer() {
        // Status codes in the conversion event are 0 for success with every attribution entry
        // copied, -1 for an SDK failure with its message, and -2 for null data.
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                if (data == null) {
                    EventBuilder(AF_CONVERSION_RESULT).put {
                        putEmptyData(this)
                    }.send()
                    return
                }

                // Attribution data is handed to ServiceStore before the event is built and sent.
                ServiceStore.adjustAttributionData(data)

                EventBuilder(AF_CONVERSION_RESULT).put {
                    putSuccessData(data, this)
                }.send()
            }

            override fun onConversionDataFail(error: String?) {
                EventBuilder(AF_CONVERSION_RESULT).put {
                    putFailure(error, this)
                }.send()
            }

            private fun putSuccessData(
                data: Map<String, Any>,
                builder: PageEventTracker.EventParamsBuilder,
            ) {
                builder.put(STATUS, 0)
                data.forEach { (key, value) ->
                    builder.putEntryFromTask(key, value)
                }
            }

            private fun putEmptyData(builder: PageEventTracker.EventParamsBuilder) {
                builder.put(STATUS, -2)
                builder.put(MSG, "data is empty")
            }

            private fun putFailure(error: String?, builder: PageEventTracker.EventParamsBuilder) {
                builder.put(STATUS, -1)
                builder.put(MSG, error)
            }

            // App-open attribution and attribution failures are only logged to logcat and are not
            // tracked as events.
            override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                CompatHelper.logPlain(LOGCAT_TAG, "onAppOpenAttribution")
            }

            override fun onAttributionFailure(error: String?) {
                CompatHelper.logPlain(LOGCAT_TAG, "onAttributionFailure, error = $error")
            }
        }

        // Any throwable from setup, including one from init, is reported through Ensure and
        // swallowed. If that happens, no deep link subscription is made.
        try {
            val context = appContextProvider.getContext()
            val appsFlyerInstance = AppsFlyerLib.getInstance()

            if (appContextProvider.isDebug()) {
                appsFlyerInstance.setDebugLog(true)
                appsFlyerInstance.setLogLevel(AFLogger.LogLevel.DEBUG)
            }

            //Disable use IMEI
            PrivacyApiHooks.setCollectImei(
                appsFlyerInstance,
                false,
                PrivacyToken("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYYM/VkOflTSL7qB3oNK+NsULV5dJQrnhNc=", null),
            )
            //Disable collect OAID
            PrivacyApiHooks.setCollectOaid(
                appsFlyerInstance,
                false,
                PrivacyToken("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYYM/VkOflTSL7qB3oNK+NsULV5dJQrnhNc=", null),
            )

            // Both privacy switches are set before init, and the deep link callback is registered
            // right after it.
            appsFlyerInstance.init(devKey, conversionDataListener, context)
            appsFlyerInstance.subscribeForDeepLink {
                handleDeepLink(it)
            }

        } catch (e: Throwable) {
            Ensure.reportThrowable(e)
        }
    }

    private fun handleDeepLink(result: DeepLinkResult) {
        // The deep link value is the default target. A click event with use_fe_url_link set to
        // true replaces it with fe_url_link, even when that string is empty because the key is
        // missing.
        var targetUrl: String? = null

        targetUrl = result.deepLink?.deepLinkValue

        // runCatching absorbs the exception thrown by !! when deepLink is null. In that case
        // targetUrl stays at its null default.
        runCatching {
            val useFeUrlLink = result.deepLink!!.clickEvent.optBoolean("use_fe_url_link")
            val feUrlLink = result.deepLink!!.clickEvent.optString("fe_url_link")
            if (useFeUrlLink) {
                targetUrl = feUrlLink
            }
        }

        // Login state is read once from the auth flow's current value. It is not awaited.
        val isUserLogin = ServiceRegistry.first(
            AccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService",
        ).getAuthStatusFlow().value.hasLogin

        // A logged-in user opens the link whatever its mode. The mode is parsed first but only
        // matters when the user is logged out, and a null targetUrl skips both branches.
        targetUrl?.let {
            val handleMode = Uri.parse(it).getQueryParameter(PARAM_NOT_LOGIN)
            if (isUserLogin) {
                openDeepLink(it)
            } else {
                // Without login only mode "3" opens the link
                when (handleMode) {
                    "1", "2" -> {}
                    "3" -> openDeepLink(it)
                    else -> {}
                }
            }
        }

        // The resolved event is sent for every deep link result, including results that had no URL
        // or whose link was not opened.
        EventBuilder(AF_DEEP_LINK_RESOLVED).put {
            putDeepLinkResult(result, isUserLogin, this)
        }.send()
    }

    /**
     * An empty string from appendTrackParams means the URI rewrite threw, and then nothing is
     * opened. Otherwise navigation is posted to the main dispatcher.
     */
    private fun openDeepLink(targetUrl: String) {
        val url = appendTrackParams(Uri.parse(targetUrl))
        if (url.isNotEmpty()) {
            CoroutineScope(ExecutorDispatchers.getMainDispatcher()).launch {
                RouteNavigator.open(url)
            }
        }
    }

    private fun putDeepLinkResult(
        result: DeepLinkResult,
        isUserLogin: Boolean,
        builder: PageEventTracker.EventParamsBuilder,
    ) {
        // status is the ordinal of the SDK status enum, or 0 when it is null. msg is the error
        // enum name, or an empty string.
        builder.put(STATUS, result.status?.ordinal ?: 0)
        builder.put(MSG, result.error?.name.orEmpty())

        builder.putEntryFromTask(IS_LOGIN, isUserLogin)

        // Each non-null top-level click event entry is copied under its own key. A missing deep
        // link or click event adds nothing.
        val deepLinkValue = result.deepLink?.clickEvent ?: JSONObject()
        deepLinkValue.keys().forEach { key: String ->
            val value = deepLinkValue.opt(key)
            if (value != null) {
                builder.putEntryFromTask(key, value)
            }
        }
    }

    /**
     * track_params is always set to the JSON text {"prev_page_name":"deeplink"}. Example: a
     * webview-host URI with no sec_link_scene also gets sec_link_scene=deeplink, while any other
     * host gets only track_params. Any exception is reported, and the method returns an empty
     * string.
     */
    private fun appendTrackParams(originUri: Uri): String {
        return try {
            val params = JSONObject()
            params.put("prev_page_name", "deeplink")
            var outUri = originUri.replaceQueryParameter(TRACK_PARAMS, params.toString())

            //只有 host == webview 才补充 sec_link_scene
            if (outUri.host == "webview") {
                val currentValue = outUri.getQueryParameter(SEC_LINK_SCENE)
                if (currentValue.isNullOrEmpty()) {
                    outUri = outUri.replaceQueryParameter(SEC_LINK_SCENE, DEEP_LINK_PROVIDER_TYPE)
                }
            }
            outUri.toString()
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
            ""
        }
    }

    /**
     * Booleans are stored as ints through toInt and numbers as they are. Anything else, null
     * included, is stored as its toString, so null becomes the text "null".
     */
    private fun PageEventTracker.EventParamsBuilder.putEntryFromTask(key: String, value: Any?) {
        when (value) {
            is Boolean -> put(key, value.toInt())
            is Number -> put(key, value)
            else -> put(key, value.toString())
        }
    }

    /**
     * These constants are the event names, event parameter keys and URI query keys used above.
     */
    companion object {
        private const val LOGCAT_TAG = "AppsFlyer_Init"
        private const val AF_CONVERSION_RESULT = "rd_af_conversion_result"
        private const val AF_DEEP_LINK_RESOLVED = "rd_af_deep_link_resolved"
        private const val STATUS = "status"
        private const val MSG = "msg"
        private const val IS_LOGIN = "is_login"
        private const val PARAM_NOT_LOGIN = "deeplink_handle_mode_if_not_login"
        private const val TRACK_PARAMS = "track_params"
        private const val SEC_LINK_SCENE = "sec_link_scene"
        private const val DEEP_LINK_PROVIDER_TYPE = "deeplink"
    }
}
