package app.state2

import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.view.VideoPlayArgs

/**
 * 模板列表数据源
 */
data class WelroVelState(
    val displayList: List<VideoPlayArgs> = emptyList(),
) : ViewState
