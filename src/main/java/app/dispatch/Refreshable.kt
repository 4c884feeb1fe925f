package app.dispatch

/**
 * 刷新能力。
 */
interface Refreshable {
    /** 执行刷新动作。 */
    fun refresh()
}
