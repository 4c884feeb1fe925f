/*
 * Reads the hybrid kit common config and, only when it has a CDN resource config, pushes
 * KitOptions to ConfigCenter2. In a restricted app context interception is forced off, while the
 * report flag and inner domains pass through unchanged.
 */
@file:JvmName("HybridKitConfigApplier")

package com.bytedance.i18n.magellan.spark_kit.spark.config

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.concurrent.ConfigCenter2
import hybridconfig.KitOptions
import app.registry.ServiceRegistry
fun applyConfig() {
    val config = SellerHybridKitCommonConfigSettings.fetchConfig()
    config?.cdnResourceConfig?.let { info ->
        if (ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).isRestricted()
        ) {
            ConfigCenter2.update(KitOptions(false, info.enableReport, info.innerDomains))
        } else {
            ConfigCenter2.update(KitOptions(info.enableIntercept, info.enableReport, info.innerDomains))
        }
    }
}
