/*
 * Holds the loading state of the benefit center data, starting as uninitialized; withRewardsData
 * returns a new state holding the given result.
 */
package rewards

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState
import seller.AppBenefitCenterData

data class RewardActivityState(val rewardsData: AsyncResult<AppBenefitCenterData> = AsyncDefaults.Uninitialized) : ViewState {

    fun withRewardsData(rewardsData: AsyncResult<AppBenefitCenterData>): RewardActivityState {
        return RewardActivityState(rewardsData)
    }
}
