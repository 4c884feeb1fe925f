package monitor

interface PerfMonitor {

    fun reset()

    /**
     * 设置应用启动时间
     */
    fun setAppStartTime(appStartTime: Long)

    /**
     * 记录应用启动某阶段的耗时
     * @param period 应用启动阶段
     * @param type 耗时类型
     */
    fun recordPeriod(period: String, type: Int)

    /**
     * 获取应用启动时间
     */
    fun getAppStartTime(): Long

    /**
     * 添加埋点的标签
     * @param value 命中返回true，未命中返回false，默认命中
     */
    fun addTag(tag: String, value: Boolean = true)
}
