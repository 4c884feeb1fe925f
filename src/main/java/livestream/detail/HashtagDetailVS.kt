/*
 * View state holding the hashtag detail load result, which starts as the Uninitialized async
 * value.
 */
package livestream.detail

import assem.viewmodel.Uninitialized as AsyncDefaults
import assem.viewmodel.AsyncResult
import seller.data.livestream.GetHashtagDetailData
import com.bytedance.assem.arch.viewModel.ViewState

data class HashtagDetailVS(
    val data: AsyncResult<GetHashtagDetailData> = AsyncDefaults
) : ViewState
