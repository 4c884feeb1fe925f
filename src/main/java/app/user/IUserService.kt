/*
 * Declares the user and seller account service. It covers seller ids and their StateFlow, the
 * current country, common data access, seller fetching, profile edits, logout and the country
 * picker sheet. The companion UserServiceProxy implements the same interface by forwarding each
 * member to an implementation looked up from ServiceRegistry, so calls like
 * IUserService.getSellerId() work without holding an instance. Default arguments exist only on the
 * interface declarations, and the proxy's overrides inherit them.
 */
package app.user

import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentManager
import app.registry.ServiceRegistry
import app.region2.CountryList
import app.region2.CountryModel
import com.bytedance.janus.mobile.BaseResponse
import kotlinx.coroutines.flow.StateFlow
import orbu.state.ShopStatus
import seller.AppCommonData
import seller.data.Seller

/**
 * 用户信息服务
 */
interface IUserService {

    /**
     * 获取 sellerId
     */
    fun getSellerId(): String?

    /**
     * 获取全球化 sellerId
     */
    fun getGlobalSellerId(): String

    /**
     * 获取当前选中国家信息
     */
    fun getCurrentCountry(): CountryModel

    /**
     * 获取 AppCommonData，需在工作线程中调用。
     */
    @WorkerThread
    fun getCommonData(): AppCommonData?

    /**
     * 尝试拉取seller数据
     */
    suspend fun tryFetchSeller(
        blockNextRequest: Boolean,
        handleException: Boolean = true,
    )

    fun onLogout()

    /**
     * 刷新CommonData
     */
    fun refreshCommonData(blockNextRequest: Boolean = false)

    /**
     * 更新sellerId和globalSellerId
     */
    fun updateAppSellerId(sellerId: String, globalSellerId: String)

    /**
     * 展示国家（区域）选择弹窗。
     *
     * @param fragmentManager 弹窗所属的FragmentManager。
     * @param countryList 国家（区域）候选列表。默认使用[CountryList]提供的列表。
     * @param select 当前选中国家。默认使用当前生效国家。
     * @param countryNameTransform 国家名称转换回调，可为null。
     * @param onSelect 选中回调。
     * @param onCancel 取消选择回调。
     */
    fun showCountrySelectSheet(
        fragmentManager: FragmentManager,
        countryList: List<CountryModel> = CountryList.countries,
        select: CountryModel = ServiceRegistry.first(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        ).getCurrentCountry(),
        countryNameTransform: ((CountryModel, String) -> String)? = null,
        onSelect: (CountryModel) -> Unit,
        onCancel: () -> Unit = {},
    )

    /**
     * 更新用户信息
     */
    suspend fun editUserInfo(
        seller: Seller,
    ): BaseResponse<Any>?

    /**
     * sellerid变更监听
     */
    val sellerIdFlow: StateFlow<String?>

    /**
     * 退出登录
     */
    fun logout()

    fun localCommonData(autoRefresh: Boolean): AppCommonData?

    fun setShopStatus(shopStatus: ShopStatus?)

    suspend fun queryCommonData(forceLatest: Boolean): AppCommonData?

    // 委托给 ServiceRegistry 提供的实现
    companion object UserServiceProxy : IUserService {

        // Resolved a single time, when the companion is first initialized; the val keeps that
        // first result for all later calls.
        private val service: IUserService = ServiceRegistry.first(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        )

        override fun getSellerId(): String? {
            return service.getSellerId()
        }

        override fun getGlobalSellerId(): String {
            return service.getGlobalSellerId()
        }

        override fun getCurrentCountry(): CountryModel {
            return service.getCurrentCountry()
        }

        // The proxy runs the call on the caller's thread, so the worker-thread requirement passes
        // straight through to callers.
        @WorkerThread
        override fun getCommonData(): AppCommonData? {
            return service.getCommonData()
        }

        // Overrides cannot redeclare defaults, so tryFetchSeller(true) through the proxy still
        // gets handleException = true from the interface.
        override suspend fun tryFetchSeller(blockNextRequest: Boolean, handleException: Boolean) {
            service.tryFetchSeller(blockNextRequest, handleException)
        }

        override fun onLogout() {
            service.onLogout()
        }

        // Likewise, refreshCommonData() through the proxy forwards blockNextRequest = false.
        override fun refreshCommonData(blockNextRequest: Boolean) {
            service.refreshCommonData(blockNextRequest)
        }

        override fun updateAppSellerId(sellerId: String, globalSellerId: String) {
            service.updateAppSellerId(sellerId, globalSellerId)
        }

        // When a caller omits select, Kotlin evaluates that default at call time, which performs a
        // fresh ServiceRegistry lookup and reads its current country. All six values are then
        // passed on unchanged.
        override fun showCountrySelectSheet(
            fragmentManager: FragmentManager,
            countryList: List<CountryModel>,
            select: CountryModel,
            countryNameTransform: ((CountryModel, String) -> String)?,
            onSelect: (CountryModel) -> Unit,
            onCancel: () -> Unit
        ) {
            service.showCountrySelectSheet(
                fragmentManager,
                countryList,
                select,
                countryNameTransform,
                onSelect,
                onCancel
            )
        }

        // Returns whatever the service returns, including null, without inspecting the response.
        override suspend fun editUserInfo(seller: Seller): BaseResponse<Any>? {
            return service.editUserInfo(seller)
        }

        // The getter reads the service's flow on each access instead of caching it, so collectors
        // observe the service's own StateFlow.
        override val sellerIdFlow: StateFlow<String?>
            get() = service.sellerIdFlow

        override fun logout() {
            service.logout()
        }

        // The flag is forwarded verbatim; any caching or refresh decision belongs to the
        // registered service.
        override fun localCommonData(autoRefresh: Boolean): AppCommonData? {
            return service.localCommonData(autoRefresh)
        }

        override fun setShopStatus(shopStatus: ShopStatus?) {
            service.setShopStatus(shopStatus)
        }

        // Suspends for as long as the service's query does and returns its result, null included.
        override suspend fun queryCommonData(forceLatest: Boolean): AppCommonData? {
            return service.queryCommonData(forceLatest)
        }
    }

}
