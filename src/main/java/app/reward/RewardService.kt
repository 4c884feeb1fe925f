/*
 * Declares loading of benefit-center data by type, with force defaulting to false.
 */
package app.reward

import repository.BaseService
import seller.AppBenefitCenterData

interface RewardService : BaseService {
    suspend fun fetchRewardData(type: Int?, force: Boolean = false): AppBenefitCenterData
}
