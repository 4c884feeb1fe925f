package com.bytedance.i18n.magellan.infra.lanvera.impl

import state.StateResult

import app.shop.HybridHostProvider as GeckoConfigDepend

import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

import app.registry.ServiceRegistry as ServiceLocator
/**
 * 当返回结果成功、返回的shopRegion不为空、本地已存的shopRegion也不为空，且两者（忽略大小写）不一致时，
 * 保存新的shopRegion并刷新Gecko配置。
 */
class ShopRegionCollector(private val manager: GeckoManager) : FlowCollector<StateResult> {
    override suspend fun emit(value: StateResult) {
        // The new region is read from the error's idgErrorMessage, so a result without an error
        // never triggers an update.
        val currentShopRegion = value.error?.idgErrorMessage
        val kevaShopRegion = manager.kevaRepo.getString("shop_region", "")
        // An empty stored region is never overwritten here.
        if (value.success && !currentShopRegion.isNullOrEmpty() &&
            kevaShopRegion.isNotEmpty() &&
            kevaShopRegion.toUpperCase(Locale.ROOT) != currentShopRegion.toUpperCase(Locale.ROOT)) {
            // Saved before refresh and restart, so both run with the new region already stored.
            manager.kevaRepo.storeString("shop_region", currentShopRegion)
            ServiceLocator.get(GeckoConfigDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend").refresh()
            manager.restartApp()
        }
    }
}
