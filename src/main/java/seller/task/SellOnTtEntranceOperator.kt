/*
 * Declares the suspending call that fetches sub-page data for an optional promotion channel.
 */
package seller.task

import orbu.state.PromotionChannelType
import seller.data.GetAppSubPageData
import repository.BaseService

interface SellOnTtEntranceOperator : BaseService {

    suspend fun fetchSellOnTtTaskInfo(sellWay: PromotionChannelType?): GetAppSubPageData?
}
