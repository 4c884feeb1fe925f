package app.common

/**
 * 数据上报
 */
interface EventReporter {
    /**
     * 上报
     * @param event key
     * @param params map
     */
    fun report(event: String, params: Map<String, Any>)
}
