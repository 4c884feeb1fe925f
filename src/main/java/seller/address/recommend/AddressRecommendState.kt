package seller.address.recommend

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncResult

/**
 * 地址推荐
 */
data class AddressRecommendState(
        val recommendAddress: List<AddressRecommendCell>,
        // 保存结果, 携带推荐地址的选择信息
        val saveResult: AsyncResult<AddressUseSuggest>
) : ViewState
