package com.selralin.seller.business.jalsavan.impl.model

import com.google.gson.annotations.SerializedName as ConfigKey
import app.shop.UserContextProvider as IUserContextProvider
import app.registry.ServiceRegistry as ServiceLocator
import service.IFeelGoodUserConfig

data class ReportParam(
    @ConfigKey("language")
    val language: String,
    @ConfigKey("deviceID")
    val deviceID: String,
    @ConfigKey("sign")
    val sign: Map<String, String>,
    @ConfigKey("device")
    val device: Int = 3,
    @ConfigKey("referUrl")
    val referUrl: String = "api.feedback.example"
) {

    companion object {

        /**
         * Builds a new instance on every read, so language, device id and sign reflect current
         * config. sign is User.toMap().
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
