/*
 * Builds the report parameters from registered services. current reads the language, the device id
 * and a user snapshot anew on each access, while device and referUrl keep fixed defaults.
 */
package com.selralin.seller.business.jalsavan.impl.model

import com.google.gson.annotations.SerializedName
import app.shop.UserContextProvider as IUserContextProvider
import app.registry.ServiceRegistry as ServiceLocator
import service.IFeelGoodUserConfig

data class ReportParam(
    @SerializedName("language")
    val language: String,
    @SerializedName("deviceID")
    val deviceID: String,
    @SerializedName("sign")
    val sign: Map<String, String>,
    @SerializedName("device")
    val device: Int = 3,
    @SerializedName("referUrl")
    val referUrl: String = "api.feedback.example"
) {

    companion object {

        /**
         * Because this is a getter, every read looks the services up again and returns a fresh
         * ReportParam; sign is User.current.toMap().
         */
        val current get() = ReportParam(
            ServiceLocator.get(
                IFeelGoodUserConfig::class.java,
                "com/selralin/seller/business/jalsavan/service/IFeelGoodUserConfig"
            ).language,
            ServiceLocator.get(
                IUserContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
            ).deviceId,
            User.current.toMap()
        )
    }
}
