package onelink.monitor

/**
 * 额外参数存储。
 *
 * 外部通过此容器存入 Map 形式的附加参数，随每个事件一并上报。
 */
object ExtraParams {
    /**
     * Volatile so a map assigned on one thread is seen by background senders; null adds nothing.
     */
    @Volatile
    var extraParams: Map<String, Any>? = null
}
