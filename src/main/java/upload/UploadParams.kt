/*
 * Builds the server query string for object uploads from the app id, user id, version code and
 * device id, plus a fixed android platform value.
 */
package upload

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.UserContextProvider as IUserContextProvider
import app.registry.ServiceRegistry
object UploadParams {
    /**
     * Each call looks the providers up again instead of caching them, and each !! throws when a
     * provider isn't registered.
     */
    fun toQueryString(): String {
        return "appid=${ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")!!.appId}&uid=${ServiceRegistry.first(IUserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider")!!.userId}&version_code=${ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")!!.versionCode}&did=${ServiceRegistry.first(IUserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider")!!.deviceId}&device_platform=android"
    }

}
