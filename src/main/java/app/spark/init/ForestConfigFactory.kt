package app.spark.init

import app.registry.ServiceRegistry
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import geckoservice.IRendaVexService as RendaVexService
import hybrid.config2.isGeckoEnabled
import settings.SettingsManager2

/**
 * Assembles the Forest config that contains:
 *  - the Gecko access key sourced from [RendaVexService]
 *  - a nested config whose Gecko root path is only populated when Gecko is enabled
 *    by the hybrid settings
 *  - the list of URL prefixes treated as Gecko (h5) paths
 */
internal fun createForestConfig(): a_2 {
    // Retrieve the Gecko access key.
    val geckoAccessKey = ServiceRegistry.first<RendaVexService>("com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").accessKey

    // Gather the h5 Gecko URL prefixes defined in the settings.
    val h5GeckoPrefixes = SettingsManager2.get(GeckoSettings::class.java).getH5GeckoPrefix().toMutableList()

    // This config decides only whether the root path is filled in; the Gecko directory is looked
    // up in either case.
    val currentHybridConfig = SettingsManager2
        .get(HybridSettingConfig::class.java)
        .getHybridConfig()

    // The Gecko root path stays an empty string unless the settings enable Gecko.
    val primaryForestConfig = GeckoConfig(
        if (currentHybridConfig.isGeckoEnabled())
            ServiceRegistry.first<RendaVexService>("com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").getRootPath()
        else
            "",
        ServiceRegistry.first<RendaVexService>("com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService").getGeckoDir()
    )

    // The third argument is always null here. The prefixes are a new mutable copy, so changing
    // them leaves the settings' list as it is.
    return a_2(geckoAccessKey, primaryForestConfig, null, h5GeckoPrefixes)
}
