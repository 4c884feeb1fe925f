/*
 * Loads the seller home page data into a HomeState and keeps it in step with login, language,
 * region and shop selection. requestHomeData is the entry point: it checks the login state, marks
 * the state LOADING, fetches from the repository in a coroutine, may switch the app language
 * before applying the data, then publishes the data and runs follow-up work such as region jumps
 * and shop switching. Failures are mapped to FAIL states by handleError. The JS event
 * "refresh_home_data" triggers the same load, and cancelAndReset stops the running job and falls
 * back to the state built by q.
 */
package com.selralin.seller.business.home

import com.selralin.seller.business.account.service.IAccountService as AccountService
import androidx.annotation.MainThread
import androidx.lifecycle.viewModelScope
import network2.ApiClientFactory
import app.activity.ActivityTracker
import app.enums.CellType
import client.AppHomeData
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import com.selralin.seller.business.home.config.LanguageAutoConversionSettings
import com.selralin.seller.business.home.settings.BrineLioConfigSettings
import executor.ExecutorDispatchers
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import home.HomeDataManager
import home.HomeRepository
import app.home.response.ApiErrorException
import app.home.response.SessionExpiredException
import home.jump.HomeTabJumper
import app.home.ErrorTips
import app.home.FirstFrameTracer
import app.home.HomeDataWrapper
import app.home.HomeState
import app.home.HomeStatus
import app.resource.ids.StringIds
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEventBus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.language.LanguageManager
import app.language.LanguageProvider
import app.language.LocaleUtils
import app.intent.IntentExtras as LocalTestServiceApi
import network.await
import geo.CountryCode
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.SellerApiClient
import seller.data.AccountSetting
import app.common.SellerIdParam
import app.registry.ServiceRegistry
import app.settings3.obtainSettings
import app.update3.LocaleSwitcher
import settings.SettingsManager2
import analytics.events.PageEventTracker
import analytics.events.toInt
import app.user.HomeDataListener
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService

/**
 * Home页ViewModel
 *
 * - 基于AssemViewModel架构
 * - 继承JsEventListener接口，实现事件监听
 * - 通过StickyEventBus订阅和取消订阅js事件
 *
 */
class HomeViewModel : AssemViewModel<HomeState>(), JsEventListener {

    /**
     * Home数据仓库
     */
    private val repository: RepositoryHolder<HomeRepository> by ViewModelDelegates.repository(this, HomeDataManager::class)

    /**
     * 数据加载任务
     *
     */
    private var loadJob: Job? = null

    /**
     * 异步获取首页数据
     */
    @MainThread
    fun requestHomeData() {

        // When the account is not logged in, no load is started and the state is left untouched;
        // the first-frame tracer is still told the data did not load.
        if(!ServiceRegistry.getService(AccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow().value.hasLogin){
            FirstFrameTracer.onDataLoaded(success = false)
            return
        }
        // A call made while a load is already running returns at once, so at most one fetch is
        // started from a LOADING state.
        W { state ->
            if (state.status == HomeStatus.LOADING) {
                return@W
            }

            setState { copy(status = HomeStatus.LOADING) }
            // The Job is kept in loadJob so that cancelAndReset can stop this load.
            loadJob = r().launch(ExecutorDispatchers.mainDispatcher) {
                try {
                    val data = repository.get().fetchHomeData()
                    val locale = data.locale
                    // Language sync runs only when the response carries a locale and the startup
                    // config enables it.
                    if (locale != null && obtainSettings(SettingStartUpConfig::class).startUpConfig.enableHomeSyncLanguage) {
                        // A missing local-test service counts as a non-debug build, so the
                        // language logic still runs.
                        val localTestService: LocalTestServiceApi? = ServiceRegistry.getServiceOrNull(LocalTestServiceApi::class.java, "com/bytedance/i18n/magellan/infra/localtest/api/ILocalTestServiceApi")
                        // 本地测试环境下跳过语言切换
                        if (localTestService == null || !localTestService.isDebug) {
                            // localeMag is the app's current language tag, and propertyName is the
                            // device locale mapped by LocaleUtils. A missing activity or locale is
                            // mapped from an empty string.
                            val localeMag = LanguageManager.getCurrentLanguageTag()
                            val activity = ActivityTracker.currentActivity()
                            val deviceLocale = activity?.resources?.configuration?.locale?.let { LocaleUtils.formatLocaleTag(it) }
                            val propertyName = LocaleUtils.mapLanguageCode(deviceLocale ?: "")
                            // Records whether the app language equals the mapped device language,
                            // using the Boolean toInt conversion, for the analytics event below.
                            val faqId = (localeMag == propertyName).toInt().toString()
                            // 处理自动转换逻辑
                            val supportedLanguages = LanguageProvider.getFallbackLanguages() ?: LanguageProvider.getSupportedLanguages()
                            val autoConversionSetting = SettingsManager2.getSettings(LanguageAutoConversionSettings::class.java)
                            if (autoConversionSetting.getEnableAutoConversion().toEnable) {
                                // Worked case: locale "en", supported list [en-GB, id] gives true;
                                // a list that contains "en" gives false, and so does one without
                                // "en-GB".
                                val isTargetEnglish = locale == "en" && !supportedLanguages.contains(locale) && supportedLanguages.contains("en-GB")

                                if (isTargetEnglish) {
                                    // The seller API client is built against the host returned by
                                    // the domain provider.
                                    val domain = ServiceRegistry.getService(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()
                                    val baseUrl = "https://$domain/"
                                    val sellerApi = ApiClientFactory.getClientApi(baseUrl, SellerApiClient::class.java)
                                    val tracker = PageEventTracker { pageName("home_page") }

                                    // Any failure of the update call is caught and reported with
                                    // status "failure". The flow then falls through to the generic
                                    // switchLocale path below.
                                    runCatching {
                                        val response = sellerApi.updateAccount(SellerApiClient.UpdateAccountRequest(AccountSetting("en-GB"))).await()
                                        // A response code of 0 is treated as success. Any other
                                        // code is reported with status "failed" and the server
                                        // message.
                                        if (response.code == 0) {
                                            // 更新成功，切换为en-GB
                                            LocaleUtils.toLocale("en-GB")?.let { targetLocale ->
                                                LanguageManager.setLocale(targetLocale)
                                            }
                                            tracker.reportButtonClick("switch_language", mapOf(
                                                Pair("old_locale", locale),
                                                Pair("locale", "en-GB"),
                                                Pair("auto_conversion", "true"),
                                                Pair("status", "succeeded")
                                            )).send()
                                            // The job ends here with status SUCCESS. The fetched
                                            // data is not stored in the state, and the
                                            // switchLocale path below does not run.
                                            setState { copy(status = HomeStatus.SUCCESS) }
                                            return@launch
                                        } else {
                                            // 更新失败，继续原有逻辑
                                            tracker.reportButtonClick("switch_language", mapOf(
                                                Pair("old_locale", locale),
                                                Pair("locale", "en-GB"),
                                                Pair("auto_conversion", "true"),
                                                Pair("status", "failed"),
                                                Pair("message", response.message ?: "")
                                            )).send()
                                        }
                                    }.onFailure { e ->
                                        // 异常时继续原有逻辑
                                        tracker.reportButtonClick("switch_language", mapOf(
                                            Pair("old_locale", locale),
                                            Pair("locale", "en-GB"),
                                            Pair("auto_conversion", "true"),
                                            Pair("status", "failure"),
                                            Pair("message", e.message ?: "")
                                        )).send()
                                    }
                                }
                            }

                            // When switchLocale returns true, the fetched data is not applied. The
                            // state only moves to SUCCESS, the tracer is told the load failed, and
                            // the job ends.
                            if (ServiceRegistry.getService(LocaleSwitcher::class.java, "com/selralin/seller/business/setting/ISettingService").switchLocale(locale)) {
                                PageEventTracker().reportButtonClick("switch_language", mapOf(
                                    Pair("module_name", locale),
                                    Pair("popup_name", localeMag),
                                    Pair("property_name", propertyName),
                                    Pair("faq_id", faqId)
                                )).send()
                                setState { copy(status = HomeStatus.SUCCESS) }
                                FirstFrameTracer.onDataLoaded(success = false)
                                return@launch
                            }
                        }
                    }
                    // If the job was cancelled while fetching, for example by cancelAndReset, the
                    // data is dropped instead of being published.
                    if (!isActive) {
                        FirstFrameTracer.onDataLoaded(success = false)
                        return@launch
                    }
                    // isLocalData false replaces the local-data flag that q sets, and errorTips is
                    // cleared from any earlier failure.
                    setState {
                        copy(
                            status = HomeStatus.SUCCESS,
                            dataWrapper = HomeDataWrapper(data),
                            isLocalData = false,
                            errorTips = null
                        )
                    }
                    // The listener receives the same data after the state holds it.
                    ServiceRegistry.getService(HomeDataListener::class.java, "com/selralin/seller/business/user/service/IExceptionService").onHomeDataChanged(data)
                    FirstFrameTracer.onDataLoaded(success = true)
                    // Only for the Indonesia region: the home cells of the checked cell type are
                    // searched for an item whose action starts with the shop-integration prefix.
                    if (ServiceRegistry.getService(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion() == CountryCode.Indonesia.instance) {
                        z()
                            .dataWrapper
                            .data
                            .sections.asSequence()
                            .flatMap { it.cells.asSequence() }
                            .filter { it.cellType == CellType.CELL_TYPE_EVROVIK }
                            .flatMap { it.cellItems.asSequence() }
                            .any { item ->
                                item.action?.let { action ->
                                    if (action.startsWith("ttseller://toko_shop_integration")) {
                                        // any stops at the first match, so jumpToShopIfDue is
                                        // called at most once for each load.
                                        HomeTabJumper.jumpToShopIfDue()
                                        return@any true
                                    }
                                }
                                return@any false
                            }
                    }
                    // Runs after the state update, so a shop switch does not block showing the
                    // data.
                    cacheSellerInfo(data)
                    ServiceRegistry.getService(UserService::class.java, "com/selralin/seller/business/user/service/IUserService").updateShopStatus(data.seller?.shopStatus)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that a cancelled load ends quietly and is not
                    // turned into a FAIL state.
                    if (e is CancellationException) throw e
                    FirstFrameTracer.onDataLoaded(success = false)
                    handleError(e)
                }
            }
        }.also {
            // Runs each time the W call returns, also when the lambda returned early because a
            // load was already running.
            ServiceRegistry.getService(UserService::class.java, "com/selralin/seller/business/user/service/IUserService").getCachedCommonData(true)
        }
    }

    /**
     * 取消数据加载并重置状态
     *
     */
    fun cancelAndReset() {
        // Cancel comes first so the old job cannot write its data after the reset. The cache is
        // cleared next, before q reads getHomeData.
        loadJob?.cancel()
        repository.get().clearCache()
        setState { q() }
    }

    /**
     * Builds the state from the repository's local home data, marked SUCCESS with isLocalData
     * true, so the page can render before a network load finishes.
     */
    override fun q(): HomeState {
        return HomeState(
            status = HomeStatus.SUCCESS,
            dataWrapper = HomeDataWrapper(repository.get().getHomeData()),
            isLocalData = true, // 初始状态使用本地数据
            errorTips = null
        )
    }

    override fun onModelReady() {
        super.onModelReady()
        // Paired with the unsubscribe in onCleared using the same key and listener; if either side
        // is removed, refresh events can reach a cleared model.
        StickyEventBus.subscribe("refresh_home_data", this)
    }

    override fun onCleared() {
        super.onCleared()
        StickyEventBus.unsubscribe("refresh_home_data", this)
    }

    /**
     * 处理js事件
     *
     */
    override fun onEvent(jsEvent: JsNativeEvent) {
        // Every event on the subscribed key triggers a reload, and its content is ignored. The
        // call is moved onto the main dispatcher because requestHomeData is marked MainThread.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            requestHomeData()
        }
    }

    /**
     * 处理错误
     *
     */
    private fun handleError(e: Exception) {
        when (e) {
            is SessionExpiredException -> {
                // An expired session gives FAIL with no tip text.
                setState { copy(status = HomeStatus.FAIL, errorTips = null) }
            }

            is ApiErrorException -> {
                // An API error shows the server's message from its response.
                setState {
                    copy(
                        status = HomeStatus.FAIL,
                        errorTips = ErrorTips(errorString = e.response.message)
                    )
                }
            }

            else -> {
                // Any other exception shows the default error string resource.
                setState {
                    copy(
                        status = HomeStatus.FAIL,
                        errorTips = ErrorTips(errorStringRes = StringIds.defaultError)
                    )
                }
            }
        }
    }

    private fun cacheSellerInfo(homeData: AppHomeData) {
        // currentSellerId is the seller ID currently in use, read from the SellerIdParam service.
        val currentSellerId = ServiceRegistry.getService(SellerIdParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam").get()
        val sellerId = homeData.seller?.sellerId
        val globalSellerId = homeData.seller?.globalSellerId
        // Without both IDs from the response there is nothing to switch to.
        if (sellerId == null || globalSellerId == null) return
        val supportSwitchSeller = homeData.sellerMap.containsKey(sellerId)
        val isBrineLioRegion = BrineLioConfigSettings.isBrineLioRegion(homeData.seller?.shopRegion)
        // Worked case: current ID "A", response seller "B" listed in sellerMap, a matching region
        // and non-empty IDs lead to switchShop("B", globalId). When the current ID is already "B",
        // or any ID is empty, nothing happens.
        if (isBrineLioRegion
            && supportSwitchSeller
            && sellerId != currentSellerId
            && sellerId.isNotEmpty()
            && globalSellerId.isNotEmpty()
            && currentSellerId.isNotEmpty()) {
            UserService.switchShop(sellerId, globalSellerId)
        }
    }
}
