package app.perf.events

/**
 * @param originCost 开销
 * @param inMainThread 是否在主线程执行的耗时
 */
class CellCreatePerformanceParams(
    private val inMainThread: Boolean,
    private val holder: String?,
    private val originCost: Long
) : PerformanceParams()
