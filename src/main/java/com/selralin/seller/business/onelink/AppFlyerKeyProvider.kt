package com.selralin.seller.business.onelink

import android.content.pm.PackageManager
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import vs1.SettingsSource

/**
 * The AppsFlyer dev key as the build gives it: the manifest's "appsflyer_dev_key" meta-data, empty
 * when the build sets none.
 */
class AppFlyerKeyProvider : SettingsSource {
    override fun getDevKey(): String {
        val context = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
        ).context
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString(META_DEV_KEY).orEmpty()
    }

    companion object {
        const val META_DEV_KEY = "appsflyer_dev_key"
    }
}
