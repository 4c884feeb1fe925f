/*
 * Watches auth status emissions and, when a logged-in account's shop region differs from the
 * stored one, saves the new region, resets Gecko hosts through the service registry and calls the
 * manager's restartApp.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl

import auth2.AuthStatus

import app.shop.HybridHostProvider as GeckoConfigDepend

import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

import app.registry.ServiceRegistry as ServiceLocator
/**
 * 当返回结果成功、返回的shopRegion不为空、本地已存的shopRegion也不为空，且两者（忽略大小写）不一致时，
 * 保存新的shopRegion并刷新Gecko配置。
 */
class ShopRegionCollector(private val manager: GeckoManager) : FlowCollector<AuthStatus> {
    override suspend fun emit(value: AuthStatus) {
        // The new region is the signed-in account's shop region, so a status without an account
        // never triggers an update.
        val currentShopRegion = value.account?.shopRegion
        val kevaShopRegion = manager.kevaRepo.getString("shop_region", "")
        if (value.hasLogin && !currentShopRegion.isNullOrEmpty() &&
            kevaShopRegion.isNotEmpty() &&
            kevaShopRegion.uppercase(Locale.ROOT) != currentShopRegion.uppercase(Locale.ROOT)) {
            manager.kevaRepo.storeString("shop_region", currentShopRegion)
            ServiceLocator.get(GeckoConfigDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend").resetHosts()
            manager.restartApp()
        }
    }
}
