/*
 * Holds the template video screen state: the template detail load result, starting at its initial
 * async value, and a favor state.
 */
package app.state2

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState
import seller.data.livestream.TemplateDetailData

data class TemplateVideoState(
    val templateDetailData: AsyncResult<TemplateDetailData> = AsyncDefaults.initial,
    val favor: FavorState = FavorState(false, false),
) : ViewState
