package com.selralin.seller.business.user.service

import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentManager
import com.bytedance.janus.mobile.BaseResponse
import app.region2.CountryList
import app.region2.CountryModel
import kotlinx.coroutines.flow.StateFlow
import app.registry.ServiceRegistry as ServiceLocator
import seller.AppCommonData
import seller.data.Seller
import orbu.state.ShopStatus

/**
 * Desc: Service of user which can get or update user info / shop info.
 */
interface IUserService {

    /**
     * Calls made on IUserService itself go to the implementation that ServiceLocator returns when
     * the companion is initialised.
     */
    companion object : IUserService by ServiceLocator.get(
        IUserService::class.java,
        "com/selralin/seller/business/user/service/IUserService"
    )

    /**
     * Suspends until the seller fetch completes. The silent flag defaults to true.
     */
    suspend fun tryFetchSeller(force: Boolean, silent: Boolean = true)

    fun getCommonData(force: Boolean): AppCommonData?

    /** The common data held now; refreshIfNeeded as in getCommonData. */
    fun getCachedCommonData(refreshIfNeeded: Boolean): AppCommonData? = getCommonData(refreshIfNeeded)

    /** The global seller id of the current account. */
    fun getGlobalSellerId(): String

    /** The seller id of the current shop: the switched-to shop first, then the common data's seller. */
    fun getSellerId(): String?

    /** The current seller id, as it changes with the common data and shop switches; null when none. */
    val sellerIdFlow: StateFlow<String?>

    /** The country (region) that is selected now. */
    fun getCurrentCountry(): CountryModel

    suspend fun getCommonDataSuspend(force: Boolean): AppCommonData?

    /**
     * 从内存或硬盘缓存中获取用户通用信息
     */
    @WorkerThread
    fun getCommonDataOrDiskCache(): AppCommonData?

    /**
     * 刷新用户通用信息
     */
    fun refreshCommonData(force: Boolean = false)

    /**
     * Takes both the shop seller id and the global seller id.
     */
    fun switchShop(sellerId: String, globalSellerId: String)

    /**
     * Shop status is nullable.
     */
    val currentShopStatus: StateFlow<ShopStatus?>

    /**
     * Shop region is nullable.
     */
    val currentShopRegion: StateFlow<String?>

    /**
     * Unlike getShopRegion, this never returns null. It gives a fallback region when no shop
     * region is known.
     */
    fun getDefaultSupportRegion(): String

    /**
     * update Shop info.
     */
    suspend fun updateSeller(seller: Seller): BaseResponse<Any>?

    /**
     * 更新店铺的运营状态
     */
    fun updateShopStatus(status: ShopStatus?)

    /**
     * Clears the cached shop selection, so later reads cannot reuse a shop that was picked
     * earlier.
     */
    fun clearShopSelectedCache()

    /** Drops the signed-in seller's state (seller ids, shop status and region, common data). */
    fun logout()

    fun getDefaultSupportCountryModel(): CountryModel

    fun getShopRegion(): String?

    /**
     * 弹出国家选择弹窗
     */
    fun showCountrySelectSheet(
        fragmentManager: FragmentManager,
        countryList: List<CountryModel> = CountryList.countries,
        select: CountryModel = ServiceLocator.get(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getDefaultSupportCountryModel(),
        regionMapping: ((CountryModel, String) -> String?)? = null,
        onSelect: (CountryModel) -> Unit,
        onCancel: () -> Unit = {}
    )
}
