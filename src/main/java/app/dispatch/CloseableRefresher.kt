package app.dispatch

/**
 * 可关闭的刷新器，扩展 [Refreshable] 增加关闭能力。
 */
interface CloseableRefresher : Refreshable {
    /** 关闭刷新器。 */
    fun close()
}
