package assem.performance

import assem.event.DurationSample
import com.bytedance.assem.arch.viewModel.AssemViewModel

//viewModel订阅事件耗时统计
data class ViewModelSubscribePerformanceParams(
    val vm: AssemViewModel<*>?
) : DurationSample()
