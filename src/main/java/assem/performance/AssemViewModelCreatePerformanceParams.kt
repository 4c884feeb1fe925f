package assem.performance

import assem.event.DurationSample

//Assem    viewModel创建耗时
data class AssemViewModelCreatePerformanceParams(
    val host: Class<*>?,
    val type: ScopeType
) : DurationSample() {

}
