/*
 * Holds the banner state for the main screen and drives it from the outreach service.
 * requestBannersIfLoggedIn starts fetchBanners only for a logged-in user. fetchBanners sets
 * LOADING, launches a coroutine that fetches and filters banners, then stores the list with
 * SUCCESS or FAIL. dismissBanner removes the head of the stored list. The report methods send
 * close, click and exposure events on their own coroutines and leave the state as it is.
 */
package com.selralin.seller.business.main.banner

import com.selralin.seller.business.account.service.IAccountService as AccountService
import androidx.annotation.MainThread
import app.banner.state.BannerDataWrapper
import app.banner.state.BannerState
import app.banner.state.BannerStatus
import client.BannerMessage
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import main.tab.MainTabService
import message.api2.OutreachService

class BannerViewModel : AssemViewModel<BannerState>() {

    /**
     * Holds the most recent fetch coroutine. It is null before the first fetch, and each new fetch
     * replaces it.
     */
    private var loadJob: Job? = null

    fun cancelLoadAndReset() {
        // Cancelling before the reset keeps a cancelled fetch from writing its result over the
        // fresh state built by q().
        loadJob?.cancel()
        Q { q() }
    }

    /**
     * 初始状态
     */
    override fun q(): BannerState = BannerState(
        status = BannerStatus.DEFAULT,
        dataWrapper = BannerDataWrapper(null)
    )


    @MainThread
    fun requestBannersIfLoggedIn() {
        val userStatusFlow = ServiceRegistry.first(AccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow()
        // The flow's value is read once at call time. A later login does not trigger a fetch by
        // itself.
        val currentUserStatus = userStatusFlow.value
        if (!currentUserStatus.hasLogin) return
        W { state ->
            fetchBanners(this, state)
        }
    }

    private fun setLoadingState(state: BannerState): BannerState {
        // Returning the same instance when the status is already LOADING skips a needless copy.
        if (state.status == BannerStatus.LOADING) return state
        return state.copy(
            status = BannerStatus.LOADING
        )
    }

    private fun setBanners(banners: List<BannerMessage>?, state: BannerState): BannerState {
        return state.copy(
            dataWrapper = BannerDataWrapper(banners)
        )
    }

    private fun fetchBanners(model: BannerViewModel, state: BannerState) {
        // A request that arrives while the given state is LOADING starts no second job.
        if (state.status == BannerStatus.LOADING) return

        // 1. 设置 LOADING 状态
        model.Q {
            setLoadingState(it)
        }

        // Keep the job so cancelLoadAndReset can cancel it
        model.loadJob = model.r().launch(ExecutorDispatchers.mainDispatcher) {
            // 2. 调用 service 获取 banner 列表
            val outreachService = ServiceRegistry.first(OutreachService::class.java, "com/selralin/seller/outreach/service/IOutreachService")
            val banners = outreachService.fetchBanners()

            // 过滤：只保留 body.briefContent 不为空的 Banner
            val filteredBanners = banners?.filter {
                // A banner with a null body, or with a null or blank briefContent such as "  ", is
                // dropped.
                !it.body?.briefContent.isNullOrBlank()
            }

            // 3. 更新 state，并设置相应的 status
            model.Q {
                // A null result from the service gives FAIL with null data. A list that is empty
                // after filtering still gives SUCCESS with an empty list.
                it.copy(
                    status = if (filteredBanners != null) BannerStatus.SUCCESS else BannerStatus.FAIL,
                    dataWrapper = BannerDataWrapper(filteredBanners)
                )
            }
        }
    }

    /**
     * 关闭（废弃当前banner）
     */
    fun dismissBanner() {
        val model = this
        W { state ->
            dropFirstBanner(model, state)
        }
    }

    /**
     * 状态机内部：去掉第一条 banner
     */
    private fun dropFirstBanner(model: BannerViewModel, state: BannerState) {
        // Reads the view model's current state rather than the passed snapshot
        val current = model.z().dataWrapper.data ?: emptyList()
        // A null or empty list has nothing to drop, so the state is left unchanged.
        if (current.isEmpty()) return
        // Works on a mutable copy, so [A, B, C] becomes [B, C] without touching the stored list.
        val newList = current.toMutableList().apply { removeAt(0) }

        model.Q {
            setBanners(newList, it)
        }
    }

    fun reportClose(bannerMessage: BannerMessage) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            val hasButtons = !bannerMessage.body?.buttons.isNullOrEmpty()

            val outreachService = ServiceRegistry.first(OutreachService::class.java, "com/selralin/seller/outreach/service/IOutreachService")

            // A banner with buttons is only marked dismissed. Without buttons, closing it is also
            // reported as a click on the current tab.
            if (hasButtons) {
                outreachService.markBannerDismissed(bannerMessage.id)
            } else {
                val outreachId = bannerMessage.id
                outreachService.markBannerDismissed(outreachId)
                val mainModuleMainTabService = ServiceRegistry.first(MainTabService::class.java, "com/selralin/seller/business/main/service/IMainTabService")
                // A null selected tab is reported as an empty page name.
                val pageName = mainModuleMainTabService.selectedTabFlow.value ?: ""
                outreachService.onBannerClicked(outreachId, pageName)
            }
        }
    }

    /**
     * Tapping the content marks the banner dismissed and reports a click with the selected tab,
     * the same calls as closing a banner without buttons.
     */
    fun reportContent(bannerMessage: BannerMessage) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            val outreachService = ServiceRegistry.first(OutreachService::class.java, "com/selralin/seller/outreach/service/IOutreachService")

            val outreachId = bannerMessage.id
            outreachService.markBannerDismissed(outreachId)
            val mainModuleMainTabService = ServiceRegistry.first(MainTabService::class.java, "com/selralin/seller/business/main/service/IMainTabService")
            val pageName = mainModuleMainTabService.selectedTabFlow.value ?: ""
            outreachService.onBannerClicked(outreachId, pageName)
        }
    }

    fun reportExposure(bannerMessage: BannerMessage) {
        r().launch(ExecutorDispatchers.mainDispatcher) {
            val outreachService = ServiceRegistry.first(OutreachService::class.java, "com/selralin/seller/outreach/service/IOutreachService")
            // An exposure only marks the banner read and reports no click.
            outreachService.markBannerRead(bannerMessage.id)
        }
    }
}
