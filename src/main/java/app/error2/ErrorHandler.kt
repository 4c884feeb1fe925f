package app.error2

/**
 * 全局错误异常处理
 */
interface ErrorHandler {

    /**
     * 处理异常
     *
     * @param throwable 异常信息
     */
    fun handleError(throwable: Throwable)
}
