/*
 * Builds the init parameters for the hybrid kit from services looked up in ServiceRegistry by path
 * key. An anonymous KitInitParams subclass takes region, SDK version, version name, device id and
 * debug flag in its constructor. After that, put fills a flat map with screen, OS, app, language
 * and locale values. In debuggable builds, local test values may replace the language and locale
 * entries, so those puts must stay after the defaults.
 */
package app.spark.init

import android.app.Application
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import app.common.LocaleParam
import la0.Logger2 as DpConverter
import app.datetime.ContextualInfoProvider
import app.hybrid.kit.KitInitParams
import app.hybrid.kit.KitView
import app.intent.IntentExtras
import app.language.LanguageManager
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
import codepoint.CodePointInfo
import com.bytedance.common.utility.m_2
import com.bytedance.i18n.magellan.spark_kit.service.IGlobalPropsService as GlobalPropsService
import privacy.PrivacyApiHooks
import webview.WebViewHelper

/**
 * Builds the [KitInitParams] instance for the current runtime environment.
 *
 * The returned object subclasses [KitInitParams] in order to override:
 *  - [KitInitParams.getKitViewParams] so that the props of [GlobalPropsService] are returned
 *  - [KitInitParams.configureWebSettings] so that [WebViewHelper] is applied to the WebView
 *
 * @return a populated [KitInitParams]
 */
internal fun createKitParams(): KitInitParams {
    // Each service is fetched by its registry path string; the application context taken from the
    // first one is reused for the region and screen lookups below.
    val appContextProvider = ServiceRegistry.first<AppContextProvider>("com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
    val userContextProvider = ServiceRegistry.first<UserContextProvider>("com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider")
    val regionManager = ServiceRegistry.first<ContextualInfoProvider>("com/bytedance/i18n/magellan/infra/region/api/IRegionManager")
    val languageManager = ServiceRegistry.first<LanguageManager>("com/bytedance/i18n/magellan/infra/language/api/ILanguageManage")
    val application: Application = appContextProvider.context

    val params = object : KitInitParams(
        regionManager.loadValue(application),
        appContextProvider.sdkVersion.toString(),
        appContextProvider.versionName,
        userContextProvider.deviceId,
        appContextProvider.isDebuggable
    ) {
        // Looks up the props service on every call and returns a new HashMap copy of its props, so
        // callers can change the returned map without changing the service's own map.
        override fun getKitViewParams(kitView: KitView): HashMap<String, Any> {
            val service = ServiceRegistry.first<GlobalPropsService>("com/bytedance/i18n/magellan/spark_kit/service/IGlobalPropsService")
            return HashMap(service.props)
        }

        // The base settings are applied first, and the helper is then attached on top of them.
        override fun configureWebSettings(settings: WebSettings, webView: WebView) {
            super.configureWebSettings(settings, webView)
            WebViewHelper.create(webView.context).enable(true).attach(webView)
        }
    }

    val screenWidth = m_2.f(application)
    val screenHeight = m_2.d(application)
    params.put("screenWidth", screenWidth)
    params.put("screenHeight", screenHeight)
    params.put("screenWidthDp", DpConverter.pxToDp(screenWidth, application))
    params.put("screenHeightDp", DpConverter.pxToDp(screenHeight, application))
    params.put("os", "android")
    params.put("osVersion", Build.VERSION.RELEASE)
    params.put("channel", appContextProvider.channel)
    // Region is loaded again here, in a separate call from the one that built the constructor
    // argument.
    params.put("region", regionManager.loadValue(application))
    params.put("appName", appContextProvider.appName)
    params.put("appVersion", appContextProvider.versionName)
    params.put("updateVersionCode", appContextProvider.updateVersionCode)

    params.put("language", PrivacyApiHooks.getLanguage(languageManager.locale, CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oL7kmdWiKnA8ARmw95iMK7pMoywWGo1ptYUuOIQoHxQCg8Wqfv484nVOP+nmlwI=", null)))
    params.put("appLanguage", languageManager.getCurrentLanguageTag())
    // appLocale and locale come from two separate lookups of the same LocaleParam service.
    params.put("appLocale", ServiceRegistry.first<LocaleParam>("com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam").get())
    params.put("locale", ServiceRegistry.first<LocaleParam>("com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam").get())
    params.put("appTheme", "light")
    params.put("statusBarHeight", m_2.g(application))
    params.put("aid", appContextProvider.aid)
    // deviceId is read back from the params object's did field rather than taken from
    // userContextProvider.
    params.put("deviceId", params.did)

    // Debug builds may override language and locale with local test values.
    if (appContextProvider.isDebuggable) {
        val localTestService =
            ServiceRegistry.first<IntentExtras>("com/bytedance/i18n/magellan/infra/localtest/api/ILocalTestServiceApi")
        val localTestChannel = localTestService.channel
        val location = localTestService.token

        // Both values must be non-null and non-blank, so a blank channel with a set token leaves
        // all three entries unchanged. When both are set, the token goes to appLanguage and the
        // channel goes to both locale keys.
        if (!localTestChannel.isNullOrBlank() && !location.isNullOrBlank()) {
            params.put("appLanguage", location)
            params.put("appLocale", localTestChannel)
            params.put("locale", localTestChannel)
        }

    }

    return params
}
