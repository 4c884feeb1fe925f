/*
 * Loads reward sections for the current tab into the fragment state as Loading, Success or Error.
 * fetchAppBenefitCenterData runs the fetch in the lifecycle's coroutine scope. It sets Loading
 * before the fetch and Error after a failure only while no success is stored, but a successful
 * result always overwrites. updateTabs stores the tab type that later fetches read, then applies
 * the given sections or fetches again.
 */
package com.selralin.seller.business.reward.vm

import androidx.lifecycle.coroutineScope
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import common.AppSection
import repository.RepositoryHolder
import repository.lazyRepository
import app.reward.RewardRepository
import app.reward.RewardService
import rewards.RewardFragmentState

class RewardFragmentViewModel : AssemViewModel<RewardFragmentState>() {

    /**
     * Initial state is a fresh default RewardFragmentState.
     */
    override fun q(): RewardFragmentState {
        return RewardFragmentState()
    }

    private val rewardService: RepositoryHolder<RewardService> by lazyRepository(this, RewardRepository::class)

    /**
     * Passed to every fetch and changed only by updateTabs, so a fetch made before any updateTabs
     * call uses tab 1.
     */
    private var tabType = 1

    // Applies the reducer only while the sections have not been loaded successfully
    private fun setStateUntilLoaded(reducer: RewardFragmentState.() -> RewardFragmentState) {
        setState {
            if (appSections !is SuccessState<*>) reducer(this) else this
        }
    }

    private fun applySections(appSections: List<AppSection>) {
        setState {
            // This writes through setState directly rather than setStateUntilLoaded, so new sections always replace
            // old ones, even over an earlier success.
            copy(appSections = SuccessState(appSections))
        }
    }

    fun fetchAppBenefitCenterData(refresh: Boolean, onSuccess: (() -> Unit)? = null) {
        // With no lifecycle or coroutine scope available, nothing is launched and the callback is
        // not invoked.
        val lifecycle = lifecycleRef.get()
        if (lifecycle != null) {
            val coroutineScope = lifecycle.coroutineScope
            if (coroutineScope != null) {
                // The block is suspended while the lifecycle is below RESUMED.
                coroutineScope.launchWhenResumed {
                    val reducer: RewardFragmentState.() -> RewardFragmentState =
                        { copy(appSections = LoadingState()) }
                    // Already shown sections stay visible during a refresh instead of being
                    // swapped for Loading.
                    setStateUntilLoaded(reducer)
                    runCatching {
                        rewardService.get().fetchRewardData(tabType, refresh)
                    }
                        .onSuccess { data ->
                            applySections(data.sections)
                        }
                        .onFailure { error ->
                            val reducer: RewardFragmentState.() -> RewardFragmentState =
                                { copy(appSections = ErrorState(error)) }
                            // A failed refresh after an earlier success leaves the old sections in
                            // place.
                            setStateUntilLoaded(reducer)
                        }
                    onSuccess?.invoke()
                }
            }
        }
    }

    fun updateTabs(type: Int, data: List<AppSection>?) {
        // Set before the fetch below so that fetch reads the new tab type.
        tabType = type
        if (data != null) {
            applySections(data)
        } else {
            // No sections supplied means they are fetched for the new tab, without refresh.
            fetchAppBenefitCenterData(false, null)
        }
    }
}
