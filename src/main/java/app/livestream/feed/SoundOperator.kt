/*
 * Declares suspending calls for a sound configuration chosen by an integer type and for the sound
 * rank list.
 */
package app.livestream.feed

import repository.BaseService
import seller.SellerApiClient
import seller.data.livestream.GetConfigData
import seller.data.livestream.GetSoundRankListData

interface SoundOperator : BaseService {

    suspend fun fetchSoundConfig(type: Int): GetConfigData

    suspend fun fetchSoundRankList(soundRankListRequest: SellerApiClient.GetSoundRankListRequest): GetSoundRankListData
}
