package app.error3

/**
 * 异常包装类
 */
class WrappedAccessException(
    cause: IllegalAccessException
) : Exception(cause)
