/*
 * Handles the bridge call that opens the shop region picker. It resolves a FragmentActivity from
 * the bridge context or the currently tracked activity, and fails with code 0 if neither works. It
 * builds region items from the countryElements param, falling back to buildRegionItems, and
 * chooses a select mode and a title. It then shows ShopRegionSelectFragment and reports success
 * with the container id straight after show, without waiting for a pick.
 */
package com.selralin.seller.business.user.impl.business.shop_region_change

import app.activity.ActivityTracker
import androidx.fragment.app.FragmentActivity
import bridge.method.ChangeShopRegionMethod
import dalnelio.BridgeType
import model.ModelFactory
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import app.registry.ServiceRegistry
import seller.shop.CountryBarProvider as ICountryBarProvider
import region.buildRegionItems
import seller.shopregion.RegionSelectMode
import seller.shopregion.ShopRegionItem
import app.user.IRegionService
import com.selralin.seller.business.user.service.IUserService

class ShopRegionSelectHandler : ChangeShopRegionMethod() {

    override fun handle(
        params: ChangeShopRegionMethod.ChangeShopRegionParams,
        callback: CompletionBlock<ChangeShopRegionMethod.ChangeShopRegionResult>,
        type: BridgeType
    ) {
        // The bridge's own activity is preferred. Either source must be a FragmentActivity,
        // because the sheet needs its support fragment manager.
        val context = (bridgeContext?.getActivity() as? FragmentActivity) ?: ActivityTracker.currentActivity() as? FragmentActivity
        if (context == null) {
            callback.onFailure(0, "context is null or not a FragmentActivity.")
        } else {
            
            // 获取国家条信息和相关数据
            val countryBar = ServiceRegistry.get(
                ICountryBarProvider::class.java,
                "com/selralin/seller/business/user/service/region_change/ICountryBarProvider"
            ).getCountryBar()
            val commonData = ServiceRegistry.get(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            ).getCachedCommonData(false)
            // For each bridge item, sellerId is the sellerId of the first sellerMap value whose
            // shopRegion equals the item's country code. With no cached data or no match it is "".
            val cachedSellerMap = commonData?.sellerMap
            // This code marks isSelected on bridge-built items and is also passed as
            // selectedRegion, which the fragment uses to re-mark the selection.
            val currentRegion = ServiceRegistry.get(
                IRegionService::class.java,
                "com/selralin/seller/business/user/service/IRegionService"
            ).getCurrentRegion().code
            
            // 将Bridge参数转换为ShopRegionItem列表
            // 如果有countryElements参数就使用,没有就使用RegionItemMapper构建
            val regions = params.getCountryElements()?.map { bridgeItem ->
                ShopRegionItem(
                    countryCode = bridgeItem.getCountryCode(),
                    countryText = bridgeItem.getCountryText(),
                    countryTip = bridgeItem.getTips(),
                    sellerId = cachedSellerMap?.toList()?.map { it.second }
                        ?.find { it.shopRegion == bridgeItem.getCountryCode() }?.sellerId ?: "",
                    schema = bridgeItem.getSchema(),
                    isActive = bridgeItem.getActive() ?: true, // 从bridge项读取active，默认true
                    isSelected = bridgeItem.getCountryCode() == currentRegion
                )
            } ?: buildRegionItems()
            
            // 选择展示样式
            val regionSelectMode = when {
                // A null countryElements means buildRegionItems supplied the list, and the normal
                // style is used.
                params.getCountryElements() == null -> RegionSelectMode.NORMAL_REGION_SELECT
                // A non-empty countryElements list picks STYLE_FOR_HOMEPAGE_TODO. An empty list
                // maps to an empty regions list, not to buildRegionItems, and uses the normal
                // style.
                params.getCountryElements()?.isNotEmpty() != false -> RegionSelectMode.STYLE_FOR_HOMEPAGE_TODO
                else -> RegionSelectMode.NORMAL_REGION_SELECT
            }
            
            // 使用接口参数的title，如果没有则使用CountryBar的title，最后兜底
            val actualTitle = params.getTitle().takeIf { it.isNotEmpty() }
                ?: countryBar?.title ?: "Regions"
            // The title falls back in order: a non-empty param title, then the country bar title,
            // then "Regions".
            val fragment = ShopRegionSelectFragment.newInstance(
                title = actualTitle,
                regions = regions ?: emptyList(),
                selectedRegion = currentRegion,
                style = regionSelectMode,
                onRegionSelected = ::onRegionPicked,
                trackParams = params.getTrackParams()
            )
            
            fragment.show(context.getSupportFragmentManager())
            
            // 返回页面ID
            val pageId = bridgeContext?.getContainerId()
            // Success is reported as soon as the sheet is shown, carrying the container id, which
            // may be null when there is no bridge context.
            callback.onSuccess(ModelFactory.create(ChangeShopRegionMethod.ChangeShopRegionResult::class.java, pageId))
        }
    }

    private fun onRegionPicked(region: ShopRegionItem) {
    }
}
