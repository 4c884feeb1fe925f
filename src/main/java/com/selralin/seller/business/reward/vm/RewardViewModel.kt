/*
 * Loads rewards data into the activity state as Loading, Success or Error. A successful result
 * also sends an analytics event. Loading and Error are applied only while no success is stored, so
 * later failures keep earlier data.
 */
package com.selralin.seller.business.reward.vm

import analytics.events.EventBuilder
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import repository.RepositoryHolder
import repository.lazyRepository
import app.reward.RewardRepository
import app.reward.RewardService
import rewards.RewardActivityState

class RewardViewModel : AssemViewModel<RewardActivityState>() {

    override fun q(): RewardActivityState {
        return RewardActivityState()
    }

    private val rewardService: RepositoryHolder<RewardService> by lazyRepository(this, RewardRepository::class)

    // Applies the reducer only while the rewards data has not been loaded successfully
    private fun setStateUntilLoaded(reducer: RewardActivityState.() -> RewardActivityState) {
        setState {
            if (rewardsData !is SuccessState<*>) reducer(this) else this
        }
    }

    /**
     * The type defaults to null and is passed unchanged to fetchRewardData.
     */
    fun fetchRewardsTabsInfo(type: Int? = null) {
        W {
            // The coroutine body runs on ExecutorDispatchers.mainDispatcher.
            r().launch(ExecutorDispatchers.mainDispatcher) {
                // Current data stays visible during a refetch once a success is stored.
                setStateUntilLoaded { copy(rewardsData = LoadingState()) }
                runCatching {
                    rewardService.get().fetchRewardData(type)
                }
                    .onSuccess { data ->
                        setState { copy(rewardsData = SuccessState(data)) }
                        EventBuilder("rd_growth_center_data").params {
                            // Total cells across all sections: sections with 3 and 4 cells send 7,
                            // and an empty list sends 0.
                            put("cell_counts", data.sections.sumOf { it.cells.size })
                            put("page_name", "rewards")
                        }.send()
                    }
                    .onFailure { error ->
                        setStateUntilLoaded { copy(rewardsData = ErrorState(error)) }
                    }
            }
        }
    }
}
