/*
 * Declares the settings interface for the "toko_config" entry. It holds the Gson-mapped TokoConfig
 * data class with built-in defaults, a factory that returns an all-default instance, and
 * loadConfig, which obtains the implementation through SettingsManager and reads it.
 */
package com.selralin.seller.business.account.service.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.google.gson.annotations.SerializedName
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.SettingsManager

@SettingsStorageKey(storageKey = "toko_config")
interface TokoConfigSettings : ISettings {

    fun config(): TokoConfig

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson uses
     * that constructor, which keeps these defaults for keys absent from the stored JSON.
     */
    data class TokoConfig(
        @SerializedName("integration_link")
        val integrationLink: String? = null,

        @SerializedName("show_tokopedia_account_view_detail")
        val showTokopediaAccountViewDetail: Boolean? = false,

        @SerializedName("binding_learn_more_action")
        val bindingLearnMoreAction: String =
            "sellerapp://webview?url=https%3A%2F%2Fshop-help.example%2Fedu%2Frekomendasi-sambungkan-akun%2F",

        @SerializedName("fast_onboarding_shop_adjustment_period_action")
        val fastOnboardingShopAdjustmentPeriodAction: String =
            "sellerapp://webview?url=https%3A%2F%2Fshop-portal.example%2Funiversity%2Fessay%3Fknowledge_id%3D7753813385774849%26role%3D1%26course_type%3D1%26from%3Dsearch%26identity%3D1%3F",

        @SerializedName("fast_onboarding_help_centre_link_action")
        val helpCentreLinkAction: String =
            "sellerapp://webview?url=https%3A%2F%2Fshop-portal.example%2Fticket%2Fcreate",
    )

    class TokoConfigFactory {
        /**
         * Returns a TokoConfig with every default. config falls back to this when storage has no
         * usable JSON.
         */
        fun create(): TokoConfig {
            return TokoConfig()
        }
    }

    companion object {
        /**
         * Each call goes through the implementation's access counting and cache.
         */
        fun loadConfig(): TokoConfig {
            return SettingsManager.get(TokoConfigSettings::class.java).config()
        }
    }
}
