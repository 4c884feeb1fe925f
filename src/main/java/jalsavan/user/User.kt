/*
 * Collects identity and environment values for the current user from services found in
 * ServiceRegistry, and carries them as a Gson-mappable record. Factory.create() queries four
 * registered services in turn and builds the record, and toMap() then flattens it into string
 * pairs. No state is kept between calls, so each create() call repeats every lookup.
 */
package jalsavan.user

import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService
import popup2.DeviceInfoProvider
import com.google.gson.annotations.SerializedName
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
data class User(
    @SerializedName("user_id") val uid: String,
    @SerializedName("user_name") val userName: String,
    @SerializedName("shop_region") val shopRegion: String,
    @SerializedName("seller_type") val sellerType: String,
    @SerializedName("version_code") val versionCode: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("seller_id") val sellerId: String
) {
    /**
     * Keys mirror the SerializedName values, so the map and the JSON form use the same eight
     * names.
     */
    fun toMap(): Map<String, String> = mapOf(
        "user_id" to uid,
        "user_name" to userName,
        "shop_region" to shopRegion,
        "seller_type" to sellerType,
        "version_code" to versionCode,
        "channel" to channel,
        "device_id" to deviceId,
        "seller_id" to sellerId
    )

    companion object Factory {
        fun create(): User {
            // userId and three more fields come from this single lookup; the version code and
            // channel below each take their own lookup of the same app context service.
            val userConfig = ServiceRegistry.first(
                DeviceInfoProvider::class.java,
                "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig"
            )
            val userId = userConfig.userId
            val userName = userConfig.appVersion
            val shopRegion = userConfig.appId
            val sellerType = userConfig.channel
            val versionCode = ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).versionCode
            val channel = ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).channel
            val deviceId = ServiceRegistry.first(
                UserContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
            ).deviceId
            val cachedCommonData = ServiceRegistry.first(
                UserService::class.java, "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(false)
            // A null anywhere in the cached data or seller chain yields an empty sellerId instead
            // of an exception, so create() still returns a User.
            val sellerId = cachedCommonData?.seller?.sellerId ?: ""
            return User(
                userId,
                userName,
                shopRegion,
                sellerType,
                versionCode,
                channel,
                deviceId,
                sellerId
            )
        }
    }
}
