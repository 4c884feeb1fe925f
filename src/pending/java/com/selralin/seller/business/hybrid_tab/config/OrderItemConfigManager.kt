package com.selralin.seller.business.hybrid_tab.config

import com.bytedance.hybrid.spark.SparkContext
import app.registry.ServiceRegistry as ServiceLocator
import sparkcontext.SparkContextProvider

/**
 * Config for the orders footer tab, read from the footer nav settings entry keyed
 * "talnezo_orders".
 */
class OrderItemConfigManager(
    private val pageUrl: String,
    val supportRegions: List<String>,
    val jalsaVanKey: String
) {

    /**
     * 构建 Order HybridTab 的 SparkContext
     */
    fun buildSparkContext(): SparkContext {
        // The key passed here must match the one used in obtain.
        val sparkContext = SparkContextProvider.create(pageUrl, "talnezo_orders")
        return sparkContext
    }

    companion object {
        /**
         * 提供 OrderItem 配置入口
         */
        fun obtain(): OrderItemConfigManager? {
            // Returns null when no footer nav entry has the orders key, so callers must handle a
            // missing tab.
            val config = ServiceLocator.getService(ITalneZoSettingConfig::class.java)
                .talneZoConfig.find { it.key == "talnezo_orders" }
                ?: return null

            return OrderItemConfigManager(
                pageUrl = config.pageUrl,
                supportRegions = config.supportRegions,
                jalsaVanKey = config.jalsaVanKey
            )
        }
    }
}
