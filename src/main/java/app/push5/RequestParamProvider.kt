/*
 * Builds request parameters from registered region and language services and from locale values
 * read through privacy API hooks. Language and region are added only when non-empty, while country
 * is always present, possibly as an empty string.
 */
package app.push5

import android.content.res.Resources
import android.text.TextUtils

import com.bytedance.common.utility.StringUtils

import java.util.Locale

import app.common.LanguageParam
import app.common.RegionParam
import app.common.ShopRegionParam
import app.registry.ServiceRegistry
import app.push2.PushHandler
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

class RequestParamProvider : PushHandler {
    override fun getRequestParams(): Map<String?, String?> {
        // app_region prefers a non-blank shop region and falls back to the general region service.
        val params: MutableMap<String?, String?> = mutableMapOf(
                "app_region" to getShopRegion(), // 用户所在店铺国家
                "app_language" to getLanguage() // 用户语言
        )
        val languageCode =
                PrivacyApiHooks.getLanguage(
                        Locale.getDefault(),
                        CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZlhZPMd7NkDVmwnH6bb70zfGIMRDXjqAF4=", null))
        // A null or empty language is left out, so the map may lack the language key.
        if (!StringUtils.isEmpty(languageCode)) {
            params["language"] = languageCode
        }
        // country is read from the system Resources locale, not Locale.getDefault(), so it can
        // differ from region when the app changes its default locale.
        params["country"] = getCountryCode() // 用户所在地区
        val regionCode =
                PrivacyApiHooks.getCountry(
                        Locale.getDefault(),
                        CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZlhZPMd7NkDVmwnH6bb70zfGIMRDXjqAF4=", null))
        if (!StringUtils.isEmpty(regionCode)) {
            // For example, a region of "US" is sent as "us"; the !! relies on the emptiness check
            // just above.
            params["region"] = regionCode!!.lowercase(Locale.getDefault()) // region 参数值使用小写
        }
        return params
    }

    private fun getLanguage(): String {
        return ServiceRegistry
            .first(
                LanguageParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ILanguageParam"
            )
            .get()
    }

    /**
     * A blank shop region such as "" or "  " falls through to RegionParam, whose value is returned
     * as is.
     */
    private fun getShopRegion(): String? {
        return ServiceRegistry
            .first(
                ShopRegionParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam"
            )
            .get()
            .takeIf { it.isNotBlank() }
            ?: ServiceRegistry
                .first(
                    RegionParam::class.java,
                    "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IRegionParam"
                )
                .get()
    }

    private fun getCountryCode(): String {
        val countryCode =
                PrivacyApiHooks.getCountry(
                        Resources.getSystem().configuration.locale,
                        CodePointInfo("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrZlhZPMd7NkDVmwnH6bb70zfGIMRDXjqAF4=", null))
        // A null or empty country becomes ""; otherwise it is uppercased, so "us" becomes "US".
        return if (!TextUtils.isEmpty(countryCode)) {
            countryCode!!.uppercase(Locale.getDefault())
        } else {
            ""
        }
    }
}
