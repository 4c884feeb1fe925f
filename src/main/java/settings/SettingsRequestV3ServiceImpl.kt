/*
 * Fetches settings for the v3 settings request. buildRequestUrl chooses a local-test URL when one
 * is configured, and otherwise the fixed endpoint with context infos and language. requestV3
 * passes that URL through h_2 and turns the JSON reply's data object into a SettingsResponse. Any
 * exception inside the request is logged, and a default response is returned.
 */
package settings

import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.common.utility.h_2
import com.bytedance.news.common.settings.api.model.SettingsRequestModel
import com.bytedance.news.common.settings.api.request.RequestV3Service
import app.compat.CompatHelper
import ctxinfo.CtxInfoHelper
import com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi as LocalTestService
import app.registry.ServiceRegistry
import org.json.JSONObject
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate
import app.common.LocaleParam

class SettingsRequestV3ServiceImpl : RequestV3Service {
    companion object {
        private const val DEBUG_TAG = "SettingsReqV3SvcImpl"
    }

    /**
     * A test URL replaces the whole base and drops ctx_infos, keeping only the language parameter.
     * Both paths read the language from LocaleParam at call time.
     */
    private fun buildRequestUrl(): String {

        val contextProvider: AppContextProvider =
            ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            );
        val context: Context = contextProvider.getContext()
        val ctxInfos = CtxInfoHelper.from(context).getCtxInfos()
        val url_str = "https://api.seller-config.example/service/settings/v3/";

        // firstOrNull tolerates a missing test service; a null or empty URL falls through to the
        // normal endpoint.
        val testUrl = ServiceRegistry.firstOrNull(
            LocalTestService::class.java,
            "com/bytedance/i18n/magellan/infra/localtest/api/ILocalTestServiceApi"
        )?.getSettingsUrl()
        if (!testUrl.isNullOrEmpty()) {
            return "$testUrl?language=${
                ServiceRegistry.first(
                    LocaleParam::class.java,
                    "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam"
                ).get()
            }";
        }
        return "$url_str?ctx_infos=${ctxInfos}&language=${
            ServiceRegistry.first(
                LocaleParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam"
            ).get()
        }"
    }

    @Suppress("ReturnCount")
    override fun requestV3(requestModel: SettingsRequestModel?): SettingsResponse {
        // The URL is built outside the try, so an exception while building it reaches the caller
        // instead of being logged.
        val url = buildRequestUrl()

        try {
            val requestData: ByteArray? = ByteArray(0)
            val backupApi = true
            val responseCharset: String? = "text/json"
            val disableLoopback = true
            // The URL and four fixed values are passed positionally to h_2.d().h, whose possibly
            // null String result is parsed below.
            val result = h_2.d().h(
                url,
                requestData,
                backupApi,
                responseCharset,
                disableLoopback
            )

            // A null result parses as "{}" and still yields success true with null settings. Text
            // that is not JSON throws and goes to the catch.
            val resultJson = JSONObject(result ?: "{}")

            // Without a "data" object, settingsJson is null and every field below is null, yet
            // success stays true.
            val settingsJson = resultJson.optJSONObject("data")
            val settings = SettingsUpdate(
                settingsJson?.optJSONObject("settings"),
                null
            )

            return SettingsResponse().apply {
                this.settingsData = settings
                this.vidInfo = settingsJson?.optJSONObject("vid_info")
                // optString gives "" when data exists but lacks ctx_infos, and null only when data
                // itself is missing.
                this.ctxInfos = settingsJson?.optString("ctx_infos")
                this.success = true
            }
        } catch (e: Exception) {
            CompatHelper.logDebugThrowable(DEBUG_TAG, "App settings request error", e)
        }

        // Reached only after an exception, this returns a freshly constructed response without the
        // fields set above.
        return SettingsResponse()
    }
}
