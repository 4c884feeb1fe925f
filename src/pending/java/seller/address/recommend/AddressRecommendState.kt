package seller.address.recommend

import state.ViewState
import async.AsyncResult

/**
 * 地址推荐
 */
data class AddressRecommendState(
        val recommendAddress: List<AddressRecommendCell>,
        // 保存结果, 携带推荐地址的选择信息
        val saveResult: AsyncResult<AddressUseSuggest>
) : ViewState
