package rewards

import asyncdata.AsyncDefaults
import asyncdata.AsyncResult
import mvi.ViewState
import seller.AppBenefitCenterData

data class RewardActivityState(val rewardsData: AsyncResult<AppBenefitCenterData> = AsyncDefaults) : ViewState {

    /**
     * Returns a new state rather than mutating, as view states are replaced whole.
     */
    fun withRewardsData(rewardsData: AsyncResult<AppBenefitCenterData>): RewardActivityState {
        return RewardActivityState(rewardsData)
    }
}
