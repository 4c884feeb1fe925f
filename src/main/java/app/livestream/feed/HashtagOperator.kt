/*
 * Declares suspending calls for hashtag rank list data and for a filter configuration selected by
 * an integer type.
 */
package app.livestream.feed

import repository.BaseService
import seller.SellerApiClient
import seller.data.livestream.GetConfigData
import seller.data.livestream.GetHashtagRankListData

interface HashtagOperator : BaseService {

    suspend fun fetchHashtagListInfo(hashtagRankListRequest: SellerApiClient.GetHashtagRankListRequest): GetHashtagRankListData

    suspend fun fetchHashtagFilterConfig(type: Int): GetConfigData
}
