package app.protocol

import app.common.RegionParam
import app.common.ShopRegionParam
import app.registry.ServiceRegistry
import com.bytedance.news.common.settings.SettingsManager
import com.selralin.seller.business.account.service.settings.ProtocolConfigSetting

/**
 * Utility for resolving protocol config values for the specified region or the default region parameter,
 * falling back to the "DEFAULT" entry.
 */
object ProtocolUrlResolver {
    /**
     * The default region is evaluated on each call without an explicit region: the shop region is
     * used unless blank, otherwise the general region parameter.
     */
    fun resolve(
        protocol: PolicyType,
        region: String = ServiceRegistry.first(
            ShopRegionParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam"
        ).get().takeUnless { it.isBlank() }
            ?: ServiceRegistry.first(
                RegionParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IRegionParam"
            ).get(),
    ): String {
        val url = SettingsManager.get(ProtocolConfigSetting::class.java).getProtocolConfig()[protocol.getProtocol()]
        // A missing region entry falls back to "DEFAULT"; if the protocol itself is absent or has
        // neither entry, the result is an empty string, never null.
        return url?.get(region) ?: url?.get("DEFAULT").orEmpty()
    }
}
