/*
 * Fetches app settings with a POST and maps the JSON reply into a SettingsResponse.
 * buildRequestUrl chooses the endpoint first. When an optional local test service supplies a
 * domain, that domain is used. Otherwise the fixed production URL is used with ctx_infos and
 * language query parameters. Any exception during the request or parsing yields a fresh
 * SettingsResponse, and this code does not set isSuccess on it.
 */
package com.bytedance.i18n.magellan.infra.settings_wrapper.impl

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.common.utility.NetworkClient
import com.bytedance.news.common.settings.api.model.SettingsRequestModel
import com.bytedance.news.common.settings.api.request.RequestV3Service
import ctxinfo.CtxInfoBuilder
import com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi
import app.registry.ServiceRegistry as ServiceLocator
import logging.Logger2
import org.json.JSONObject
import settingsmodel.SettingsData
import settingsmodel.SettingsResponse
import app.common.LocaleParam as ILocaleParam

class SettingsRequestV3ServiceImpl : RequestV3Service {

    override fun requestV3(model: SettingsRequestModel?): SettingsResponse {
        val requestUrl = buildRequestUrl()
        return try {
            // The request body is an empty byte array. A null reply becomes "{}", which still
            // gives isSuccess true, with null vidInfo and ctxInfos.
            val returnStr =
                NetworkClient.getDefault().post(requestUrl, ByteArray(0), true, "text/json", true) ?: "{}"
            // optJSONObject returns null when "data" is missing or is not an object, so each field
            // below falls back through the safe calls.
            val data = JSONObject(returnStr).optJSONObject("data")
            val resultModel = SettingsResponse().apply {
                settings = SettingsData(data?.optJSONObject("settings"), null)
                vidInfo = data?.optJSONObject("vid_info")
                ctxInfos = data?.optString("ctx_infos")
                isSuccess = true
            }
            resultModel
        } catch (e: Exception) {
            // Network errors and unparsable replies both end here: they are logged and a default
            // response is returned instead of being thrown.
            Logger2.e(
                "SettingsReqV3SvcImpl",
                "App settings request error", e
            )
            SettingsResponse()
        }
    }

    /**
     * 本地测试服务提供了域名时使用该域名，否则使用线上域名
     */
    private fun buildRequestUrl(): String {
        val ctxInfoMap =
            CtxInfoBuilder.create(
                ServiceLocator.getService<IAppContextProvider>(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context
            )
                .build()

        // An empty string means no test domain has been chosen, and it triggers the production
        // fallback below.
        var url = ""

        ServiceLocator.getServiceOrNull(
            ILocalTestServiceApi::class.java,
            "com/bytedance/i18n/magellan/infra/localtest/api/ILocalTestServiceApi"
        )?.let {
            val domain = it.getSettingsDomain()
            if (!domain.isNullOrEmpty()) {
                //test环境
                url =
                    domain + "?language=" + ServiceLocator.getService<ILocaleParam>(
                        ILocaleParam::class.java,
                        "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam"
                    ).getLanguage()
            }
        }
        if (url.isEmpty()) {
            // The context map is added through its string form, giving BASE_LINE_URL +
            // "?ctx_infos=" + map + "&language=en".
            url = BASE_LINE_URL + "?" +
                "ctx_infos=" + ctxInfoMap +
                "&language=" + ServiceLocator.getService<ILocaleParam>(
                    ILocaleParam::class.java,
                    "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILocaleParam"
                ).getLanguage()
        }

        return url
    }

    companion object {
        private const val BASE_LINE_URL = "https://api.host-l.example/service/settings/v3/"
    }
}
