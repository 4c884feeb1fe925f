/*
 * Builds the shared upload form parameters once, on first use. They are the pss channel key from
 * upload settings, a fixed ftype, the current user id from the service registry, and an app_id
 * chosen by build type. The map is never rebuilt, so later changes to settings or to the signed-in
 * user do not show up in it.
 */
package upload2

import app.registry.ServiceRegistry
import settings.SettingsManager2
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.LocalTestDepend
import app.shop.UserContextProvider
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings

object UploadParams {
    private val paramsLazy = lazy {
        (mutableMapOf<String, String>()).apply {
            this["channel_key"] = SettingsManager2.get(UploadSettings::class.java).uploadConfig.pssChannelKey
            this["ftype"] = "1"
            this["uid"] = ServiceRegistry.get(
                UserContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
            ).userId
            // Debuggable builds may switch to the test app id.
            if (ServiceRegistry.get(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).isDebuggable
            ) {
                // The test-app-id setting is consulted only when the app is debuggable.
                // Non-debuggable builds always take the fixed value in the else branch.
                this["app_id"] =
                    if (ServiceRegistry.get(
                            LocalTestDepend::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
                        ).settings.useTestAppId()
                    ) "88" else "18"
            } else {
                this["app_id"] = "18"
            }
        }
    }

    /**
     * The first read runs the lazy block. Kotlin's default lazy is synchronized, so concurrent
     * first reads still build the map only once.
     */
    val params by paramsLazy
}
