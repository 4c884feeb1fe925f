/*
 * Gathers the current user's identity from several registered services into one User, which
 * ReportParam sends as a string map. The current getter builds a new snapshot on every read. The
 * user config supplies id, name, region and seller type; the app context supplies version code and
 * channel. The user context supplies the device id, and the user service supplies the seller id.
 */
package com.selralin.seller.business.jalsavan.impl.model

import com.google.gson.annotations.SerializedName
import com.selralin.seller.business.user.service.IUserService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.UserContextProvider as IUserContextProvider
import app.registry.ServiceRegistry as ServiceLocator
import service.IFeelGoodUserConfig

/**
 * Snapshot of the current user. Its SerializedName names match the toMap keys.
 */
data class User(
    @SerializedName("user_id")
    val uid: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("shop_region")
    val shopRegion: String,
    @SerializedName("seller_type")
    val sellerType: String,
    @SerializedName("version_code")
    val versionCode: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("seller_id")
    val sellerId: String
) {

    /**
     * Keys must stay in step with the SerializedName annotations above, since this map is sent as
     * ReportParam.sign.
     */
    fun toMap(): Map<String, String> {
        // All eight values are non-null Strings, so the map always has every key.
        return mapOf(
            "user_id" to uid,
            "user_name" to userName,
            "shop_region" to shopRegion,
            "seller_type" to sellerType,
            "version_code" to versionCode,
            "channel" to channel,
            "device_id" to deviceId,
            "seller_id" to sellerId
        )
    }

    companion object {

        val current: User
            get() {
                // The config is fetched once per read and reused for four fields, while the app
                // context provider is looked up separately for versionCode and for channel.
                val config = ServiceLocator.get(
                    IFeelGoodUserConfig::class.java,
                    "com/selralin/seller/business/jalsavan/service/IFeelGoodUserConfig"
                )
                // sellerId becomes an empty string when getCommonData(false) returns null or
                // carries no seller; the other fields take whatever their services return.
                return User(
                    config.userId,
                    config.userName,
                    config.shopRegion,
                    config.sellerType,
                    ServiceLocator.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).versionCode,
                    ServiceLocator.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).channel,
                    ServiceLocator.get(
                        IUserContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
                    ).deviceId,
                    ServiceLocator.get(
                        IUserService::class.java,
                        "com/selralin/seller/business/user/service/IUserService"
                    ).getCommonData(false)?.seller?.sellerId ?: ""
                )
            }
    }
}
