/*
 * Fallback error handler that silently ignores every throwable it receives.
 */
package app.error2

/**
 * 兜底处理异常类
 */
class DefaultErrorHandler : ErrorHandler {
    override fun handleError(throwable: Throwable) {
        // 不做任何处理
    }
}
