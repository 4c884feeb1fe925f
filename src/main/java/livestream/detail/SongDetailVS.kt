/*
 * View state holding the sound detail load result, starting as the Uninitialized async value.
 */
package livestream.detail

import assem.viewmodel.Uninitialized as AsyncDefaults
import assem.viewmodel.AsyncResult
import seller.data.livestream.GetSoundDetailData
import com.bytedance.assem.arch.viewModel.ViewState

data class SongDetailVS(
    val data: AsyncResult<GetSoundDetailData> = AsyncDefaults
) : ViewState
