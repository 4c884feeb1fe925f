/*
 * Serves benefit-center data through a RewardService object. That object checks a per-type
 * in-memory cache before calling the seller Retrofit API at the domain from the registered
 * IDomainProvider. Successful responses are cached under the benefit type the server reports.
 * Server errors and a missing network both surface as IllegalStateException.
 */
package app.reward

import network2.ApiClientFactory
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.await
import network.isNetworkAvailable
import repository.RepositoryHolder
import seller.AppBenefitCenterData
import seller.SellerApiClient

/**
 * 数据层，用于访问网络和缓存.
 */
class RewardRepository : RepositoryHolder<RewardService> {
    private val sellerApiClient = ApiClientFactory.retrofitBuilder.create(
        "https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain}/",
        SellerApiClient::class.java
    )
    /**
     * Keys may be null. Lookups use the requested type, while writes use
     * response.data.benefitType, so a request for type 1 answered with benefitType 2 will miss
     * again next time.
     */
    private val rewardCache = mutableMapOf<Int?, AppBenefitCenterData?>()
    override fun getOperator(): RewardService = rewardOperator

    private val rewardOperator: RewardService = object : RewardService {
        override suspend fun fetchRewardData(
            type: Int?,
            force: Boolean
        ): AppBenefitCenterData {
            // A cached entry is returned unless force is true; a miss or a forced call falls
            // through to the network.
            rewardCache[type]?.let {
                if (!force) {
                    return it
                }
            }
            if (isNetworkAvailable()) {
                //从网络获取数据
                val call = sellerApiClient.appBenefitCenter(type)
                val response = await(call)
                // Success needs code 0 and non-null sections; any other response throws with the
                // server's message.
                if (response.code == 0 && response.data?.sections != null) {
                    response.data?.benefitType?.let {
                        rewardCache[it] = response.data!!
                    }
                    return response.data!!
                }
                throw IllegalStateException(response.message)
            }
            throw IllegalStateException("no network")
        }
    }
}
