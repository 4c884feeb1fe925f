/*
 * Builds the orders tab from settings: the companion reads the TalneZo config list, takes the
 * entry whose tabId is "talnezo_orders" and keeps its URL, regions and event id; toSparkContext
 * later hands the stored URL to TabSparkContextFactory.
 */
package talnezo

import com.bytedance.hybrid.spark.SparkContext
import com.selralin.seller.business.hybrid_tab.config.ITalneZoSettingConfig
import hybridtab.TabSparkContextFactory
import settings.SettingsManager2

class OrdersTalneZoTab(
    private val pageUrl: String,
    val supportRegions: List<String>,
    val jalsaVanKey: String
) {
    fun toSparkContext(): SparkContext {
        return TabSparkContextFactory.create(pageUrl, "talnezo_orders")
    }

    companion object OrdersTalneZoFinder {
        /**
         * Returns null when no entry has that tabId; when several match, only the first in list
         * order is used.
         */
        fun findOrdersConfig(): OrdersTalneZoTab? {
            return SettingsManager2.obtain(ITalneZoSettingConfig::class.java).getTalneZoConfig()
                .firstOrNull { it.tabId == "talnezo_orders" }
                ?.let { OrdersTalneZoTab(it.tabUrl, it.supportRegions, it.jalsaVanEventId) }
        }
    }
}
