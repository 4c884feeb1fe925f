/*
 * Keeps the signed-in seller's common data, shop status, shop region and seller id, fetching the
 * common data from the seller API through a disk-backed cache and publishing changes through state
 * flows and registered listeners. Construction subscribes to the account service's auth status
 * flow, collects shop-region changes, registers an auth-info listener and seeds the region from
 * the shop-region selection. Fetches enter through tryFetchSeller, which skips concurrent or
 * throttled runs before realFetchSeller applies each collected result to the store, flows and
 * listeners. Readers such as getSellerId and getShopRegion prefer a switched-to shop or selected
 * region over the common data, and resetSellerState clears all of it.
 */
package com.selralin.seller.business.user.impl.service_impl

import com.selralin.seller.business.account.service.IAccountService
import android.os.SystemClock
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.login2.AuthInfoManager as IAuthInfoManager
import accountsdk.CacheEvictor as AuthInfoChangeListener
import user.UserInfo as SellerAuthInfo
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import app.cache.CacheConfig
import app.cache.CacheStorage as CacheType
import app.cache.RequestPolicy as RequestStrategy
import app.cache.executeWithCache
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.account.service.settings.AccountTTPSettings
import com.selralin.seller.business.user.impl.business.welcome.select.CountrySelectFragment
import com.selralin.seller.business.user.service.IUserService
import app.region2.Countries as DefaultCountries
import app.launcher.CommonDataStore
import account.model2.CommonDataWithAccountId as CachedCommonData
import app.region2.CountryList
import app.region2.CountryModel
import dispatchers.AppDispatchers
import fetchmonitor.SellerFetchNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import network.ApiResult
import network.await
import network2.ApiClientFactory
import prefetch.PrefetchHandler as IApiPrefetchService
import app.datetime.ContextualInfoProvider as IRegionManager
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import app.registry.ServiceRegistry as ServiceLocator
import seller.AppCommonData
import seller.SellerApiClient
import seller.data.Seller
import shopcache.ShopSelectedCache
import shopcache.ShopSelection
import seller.shopregion.ShopRegionSelectManager as ShopSelectManager
import orbu.state.ShopStatus
import app.user.CommonDataListener as ICommonDataUpdateListener
import app.user.HomeDataListener as IExceptionService
import app.user.ShopStatusListener as IShopStatusListener
import userres.R

class UserService : IUserService {

    /**
     * Set only from a network result, to whether it counted as success; cleared at the start of
     * each fetch, on any failed result and on reset, and read by getCommonData to decide whether
     * to refresh. Volatile so reads off the main thread see the latest write.
     */
    @Volatile
    internal var hasFetched: Boolean = false

    /**
     * True while tryFetchSeller is running realFetchSeller; any call arriving in that time returns
     * at once.
     */
    internal var isFetching: Boolean = false

    /**
     * Job of the coroutine running the current fetch, kept so resetSellerState can cancel it.
     */
    internal var job: Job? = null

    // Until this uptime a throttled fetch with valid cached data is skipped
    private var throttleDeadline: Long = 0L

    private val sellerApiClient: SellerApiClient = ApiClientFactory.create(
        "https://" + ServiceLocator.get(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain() + "/",
        SellerApiClient::class.java
    )

    override val currentShopStatus: MutableStateFlow<ShopStatus?> = MutableStateFlow(null)

    /**
     * Written at init, by the auth-info listener and by fetch results, the latter two only while
     * no region is selected through ShopSelectManager.
     */
    override val currentShopRegion: MutableStateFlow<String?> = MutableStateFlow(null)

    override val sellerIdFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * SupervisorJob keeps one failed getCommonDataSuspend call from cancelling the scope for later
     * calls.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob())

    /**
     * Runs on each auth-info change: when logged in it publishes the account's shop_region, and
     * when logged out with the TTP setting on it starts DeviceRegisterJob on the IO dispatcher.
     */
    private val authInfoListener = AuthInfoChangeListener { _ ->
        val loggedIn = ServiceLocator.get(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).accountInfo.isLogin()
        var region: String? = null
        if (loggedIn) {
            val authInfo = ServiceLocator.get(
                IAuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).accountInfo.getAppContext()
            // Only a SellerAuthInfo carries the extra info; any other context leaves region null,
            // so nothing is published.
            val sellerAuthInfo = authInfo as? SellerAuthInfo
            if (sellerAuthInfo != null) {
                val extraInfo = sellerAuthInfo.extraInfo
                if (extraInfo != null) {
                    region = extraInfo.optString("shop_region")
                }
            }
            // A blank region is ignored, and a region the user selected is never overwritten here.
            if (!region.isNullOrBlank() && ShopSelectManager.selectedRegion == null) {
                currentShopRegion.value = region
            }
        } else if (AccountTTPSettings.isAccountTTPEnabled()) {
            CoroutineScope(AppDispatchers.ioDispatcher()).launch(block = DeviceRegisterJob())
        }
    }

    /**
     * Starts the two collectors and registers the listener before seeding the region, so the
     * seeded value reaches the region collector.
     */
    init {
        CoroutineScope(AppDispatchers.mainDispatcher()).launch {
            ServiceLocator.get(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).getAuthStatusFlow().collect(AccountStatusEmitter(this@UserService))
        }
        CoroutineScope(AppDispatchers.defaultDispatcher()).launch {
            currentShopRegion.collect(TncTriggerEmitter())
        }
        ServiceLocator.get(
            IAuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        ).accountInfo.addListener(authInfoListener)
        // Null when no region is selected, which leaves the flow at null until a fetch or the auth
        // listener fills it.
        currentShopRegion.value = ShopSelectManager.selectedRegion?.countryCode
    }

    /**
     * Always sends the request and keeps responses on disk; a result read from that disk copy
     * reaches the collector marked isFromCache.
     */
    private fun commonDataCacheConfig(): CacheConfig<BaseResponse<AppCommonData>> {
        val config = CacheConfig<BaseResponse<AppCommonData>>(Long.MAX_VALUE, CommonDataCachePolicy())
        config.requestPolicy = RequestStrategy.ALWAYS_REQUEST
        config.storagePolicy = CacheType.DISK_CACHE
        return config
    }

    // True when the in-memory common data belongs to the current account and has a seller id
    private fun hasValidCommonData(): Boolean {
        val account = ServiceLocator.get(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).getCurrentAccount()
        val store = CommonDataStore
        var data = store.cachedCommonData?.value
        // Data left by a different account is treated as absent; with no current account, any
        // stored data with a uid is discarded too.
        if (store.cachedCommonData?.uid != account?.uid) {
            data = null
        }
        val sellerId = data?.seller?.sellerId
        // True only when the data exists and its seller id is non-empty.
        return (if (!sellerId.isNullOrEmpty()) data else null) != null
    }

    internal suspend fun realFetchSeller(notifyException: Boolean) {
        val appCommon = sellerApiClient.getAppCommon(null)
        val flow = appCommon.executeWithCache(commonDataCacheConfig())
        // Each result is applied only while the coroutine is active, so a fetch cancelled by
        // resetSellerState cannot repopulate state.
        flow.collect { result ->
            if (currentCoroutineContext().isActive) {
                if (result is ApiResult.ApiSuccess) {
                    val response = result.response
                    // A response carrying an account counts as success whatever its code, for
                    // example code 5 with an account is still stored; without one, only code 0
                    // succeeds.
                    val success = if (response.data?.account == null) {
                        response.code == 0
                    } else {
                        true
                    }
                    var exceptionData = response.data
                    if (exceptionData != null) {
                        // The exception service hears only about network results, and only when
                        // the caller asked for notification.
                        if (result.isFromCache || !notifyException) {
                            exceptionData = null
                        }
                        if (exceptionData != null) {
                            ServiceLocator.get(
                                IExceptionService::class.java,
                                "com/selralin/seller/business/user/service/IExceptionService"
                            ).onCommonDataReceived(exceptionData)
                        }
                    }
                    if (success) {
                        storeCommonData(response.data)
                    }
                    // Shop status and region are taken only from code 0 responses, even when the
                    // data was stored above.
                    if (response.code == 0) {
                        if (response.data?.seller?.shopStatus != currentShopStatus.value) {
                            updateShopStatus(response.data?.seller?.shopStatus)
                        }
                    }
                    if (response.code == 0 && ShopSelectManager.selectedRegion == null) {
                        currentShopRegion.value = response.data?.seller?.shopRegion
                    }
                    // A cached result never marks the fetch done, so hasFetched stays false until
                    // the network answers.
                    if (!result.isFromCache) {
                        hasFetched = success
                    }
                    val freshData = response.data
                    // The prefetch service is told the shop status only for network results with
                    // data.
                    if (freshData != null && (if (result.isFromCache) null else freshData) != null) {
                        ServiceLocator.get(
                            IApiPrefetchService::class.java,
                            "com/selralin/seller/business/api_prefetch/service/IApiPrefetchService"
                        ).onShopStatusChanged(response.data?.seller?.shopStatus)
                    }
                } else {
                    // Any non-success result, cached or not, marks the fetch as not done.
                    hasFetched = false
                }
            }
        }
        // Reached after the result flow completes, including when results were skipped after
        // cancellation.
        SellerFetchNotifier.onFetchFinished()
    }

    internal fun resetSellerState() {
        // Cancelling first stops a running fetch from writing its results back after the state
        // below is cleared.
        job?.cancel()
        isFetching = false
        hasFetched = false
        sellerIdFlow.value = null
        updateShopStatus(null)
        currentShopRegion.value = null
        CommonDataStore.setCommonData(null)
        ShopSelectedCache.clear()
    }

    /**
     * Stores the data under the current account's uid and republishes the seller id; without an
     * account it only reports, leaving the store, flow and listeners untouched.
     */
    internal fun storeCommonData(data: AppCommonData?) {
        val account = ServiceLocator.get(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).getCurrentAccount()
        if (account == null) {
            ExceptionReporter.report(Throwable("store seller but account null , contact jdoe"))
            return
        }
        CommonDataStore.setCommonData(CachedCommonData(account.uid, data))
        // Recomputed after storing so a switched-to shop still takes precedence over the new data.
        sellerIdFlow.value = getSellerId()
        val listeners = ServiceLocator.getAll(
            ICommonDataUpdateListener::class.java,
            "com/selralin/seller/business/user/service/ICommonDataUpdateListener"
        )
        // Every registered listener receives the raw data, which may be null.
        while (listeners.hasNext()) {
            listeners.next().onCommonDataChanged(data)
        }
    }

    /**
     * Falls back to the disk copy under the same rule as the in-memory one: same account uid and a
     * non-empty seller id.
     */
    private fun readDiskCommonData(): AppCommonData? {
        val cached = CommonDataStore.loadCommonDataFromDisk()
        if (cached != null) {
            val account = ServiceLocator.get(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).getCurrentAccount()
            if (account != null && cached.uid == account.uid) {
                val sellerId = cached.value?.seller?.sellerId
                if (!sellerId.isNullOrEmpty()) {
                    return cached.value
                }
            }
        }
        return null
    }

    override fun logout() = resetSellerState()

    /**
     * After clearing, the seller id falls back to the one in the common data.
     */
    override fun clearShopSelectedCache() {
        ShopSelectedCache.clear()
        sellerIdFlow.value = getSellerId()
    }

    /**
     * Returns the current valid data at once; a refresh it starts runs asynchronously and does not
     * change the returned value.
     */
    override fun getCommonData(refreshIfNeeded: Boolean): AppCommonData? {
        val data = if (hasValidCommonData()) {
            CommonDataStore.cachedCommonData?.value
        } else {
            null
        }
        if (refreshIfNeeded && !hasFetched) {
            refreshCommonData()
        }
        return data
    }

    @WorkerThread
    override fun getCommonDataOrDiskCache(): AppCommonData? {
        val commonData = getCommonData(false)
        return commonData ?: readDiskCommonData()
    }

    override suspend fun getCommonDataSuspend(refresh: Boolean): AppCommonData? {
        // Runs CommonDataFetcher on the main dispatcher in the service scope and suspends the
        // caller until it finishes.
        return scope.async(AppDispatchers.mainDispatcher(), block = CommonDataFetcher(refresh, this)).await()
    }

    /**
     * Matches the region manager's key against CountryList, and falls back to the default country
     * when no listed country has that region.
     */
    override fun getDefaultSupportCountryModel(): CountryModel {
        val region = ServiceLocator.get(
            IRegionManager::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IRegionManager"
        ).key
        val model = CountryList.countries.firstOrNull { it.region == region }
        return model ?: DefaultCountries.defaultCountry()
    }

    override fun getGlobalSellerId(): String {
        // The switched-to shop first, then the account's global seller from the common data.
        return ShopSelectedCache.get()?.globalSellerId
            ?: getCommonData(false)?.globalSeller?.globalSellerId.orEmpty()
    }

    /**
     * Same precedence as getGlobalSellerId: the switched-to shop, then the common data; null when
     * neither has one.
     */
    override fun getSellerId(): String? {
        return ShopSelectedCache.get()?.sellerId ?: getCommonData(false)?.seller?.sellerId
    }

    override fun getCurrentCountry(): CountryModel {
        // The shop's country when its region is a listed country, else the default support country.
        val region = getShopRegion()
        return CountryList.countries.firstOrNull { it.region == region } ?: getDefaultSupportCountryModel()
    }

    override fun getDefaultSupportRegion(): String {
        return getDefaultSupportCountryModel().region
    }

    /**
     * Precedence: selected region, then the common data's shop region, then the last value
     * published on currentShopRegion.
     */
    override fun getShopRegion(): String? {
        val selectedRegion = ShopSelectManager.selectedRegion?.countryCode
        if (selectedRegion != null) {
            return selectedRegion
        }
        return getCommonData(false)?.seller?.shopRegion ?: currentShopRegion.value
    }

    override fun refreshCommonData(throttle: Boolean) {
        // Returns immediately; the fetch runs in a new main-dispatcher scope not tied to any
        // lifecycle.
        CoroutineScope(AppDispatchers.mainDispatcher()).launch {
            tryFetchSeller(throttle)
        }
    }

    override fun showCountrySelectSheet(
        fragmentManager: FragmentManager,
        countryList: List<CountryModel>,
        select: CountryModel,
        displayNameProvider: ((CountryModel, String) -> String?)?,
        onSelect: (CountryModel) -> Unit,
        onCancel: () -> Unit
    ) {
        val fragment = CountrySelectFragment(countryList, select, onSelect, onCancel, displayNameProvider)
        val string = ServiceLocator.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext().getString(R.string.country_select_title)
        // The close action dismisses the sheet without calling onCancel here; any cancel handling
        // is left to the fragment.
        val navBar = MuxNavBar.NavActions().withCenter(ListItemBuilder().withTitle(string)).addStartActions(
            ActionBuilder().setIconRes(R.drawable.ic_close).setEnabled(true).setOnClickListener { MuxSheet.dismissSheet(fragment) }
        )
        // Peek height 0 and no dragging, shown under the tag "country_select".
        MuxSheet.Builder()
            .setContent(fragment)
            .setPeekHeight(0)
            .setDraggable(false)
            .setNavActions(navBar)
            .build()
            .show(fragmentManager, "country_select")
    }

    /**
     * Saves the selection before publishing, so getSellerId returns the new id from then on.
     */
    override fun switchShop(sellerId: String, globalSellerId: String) {
        ShopSelectedCache.save(ShopSelection(sellerId, globalSellerId))
        sellerIdFlow.value = sellerId
    }

    @MainThread
    override suspend fun tryFetchSeller(throttle: Boolean, notifyException: Boolean) {
        val loggedIn = ServiceLocator.get(
            IAccountService::class.java,
            "com/selralin/seller/business/account/service/IAccountService"
        ).getAuthStatusFlow().value.hasLogin
        // Skips while another fetch runs or when the auth status shows no login.
        if (isFetching || !loggedIn) {
            return
        }
        // A throttled call is skipped only when the last fetch succeeded, valid data is held and
        // the deadline has not passed; non-throttled calls neither check nor move the deadline.
        if (throttle && hasFetched && hasValidCommonData() && SystemClock.elapsedRealtime() < throttleDeadline) {
            return
        }
        if (throttle) {
            // For example, a throttled fetch at uptime 10000 sets the deadline to 13000; a
            // throttled call at 12000 with valid data is skipped, one at 13500 fetches.
            throttleDeadline = SystemClock.elapsedRealtime() + 3000
        }
        isFetching = true
        hasFetched = false
        // The caller's own coroutine job, so resetSellerState cancels that whole coroutine and not
        // only this fetch.
        job = currentCoroutineContext().job
        realFetchSeller(notifyException)
        isFetching = false
    }

    override suspend fun updateSeller(seller: Seller): BaseResponse<Any>? {
        // A thrown request error is caught and turned into a null result.
        val result = runCatching {
            sellerApiClient.updateSeller(SellerApiClient.UpdateSellerRequest(seller)).await()
        }
        val response = result.getOrNull()
        if (response != null) {
            // Only a code 0 reply triggers a non-throttled refresh; the response is returned
            // whatever its code.
            if (response.code == 0) {
                refreshCommonData(false)
            }
        }
        return response
    }

    override fun updateShopStatus(status: ShopStatus?) {
        val oldStatus = currentShopStatus.value
        currentShopStatus.value = status
        // Listeners are called only on a real change, with the new status first and the old one
        // second.
        if (oldStatus != status) {
            val listeners = ServiceLocator.getAll(
                IShopStatusListener::class.java,
                "com/selralin/seller/business/user/service/IShopStatusListener"
            )
            while (listeners.hasNext()) {
                listeners.next().onShopStatusChanged(status, oldStatus)
            }
        }
    }

    companion object
}
