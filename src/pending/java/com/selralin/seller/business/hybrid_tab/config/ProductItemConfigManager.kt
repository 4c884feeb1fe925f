package com.selralin.seller.business.hybrid_tab.config

import com.bytedance.hybrid.spark.SparkContext
import app.registry.ServiceRegistry as ServiceLocator
import sparkcontext.SparkContextProvider

/**
 * Config for the products footer tab, read from the footer nav settings entry keyed
 * "talnezo_products".
 */
class ProductItemConfigManager(
    private val pageUrl: String,
    val supportRegions: List<String>,
    val jalsaVanKey: String
) {

    /**
     * 构建 Product HybridTab 的 SparkContext
     */
    fun buildSparkContext(): SparkContext {
        // The key passed here must match the one used in obtain.
        val sparkContext = SparkContextProvider.create(pageUrl, "talnezo_products")
        return sparkContext
    }

    companion object {
        /**
         * 提供 ProductItem 配置入口
         */
        fun obtain(): ProductItemConfigManager? {
            // Returns null when no footer nav entry has the products key, so callers must handle a
            // missing tab.
            val config = ServiceLocator.getService(ITalneZoSettingConfig::class.java)
                .talneZoConfig.find { it.key == "talnezo_products" }
                ?: return null

            return ProductItemConfigManager(
                pageUrl = config.pageUrl,
                supportRegions = config.supportRegions,
                jalsaVanKey = config.jalsaVanKey
            )
        }
    }
}
