package com.bytedance.im.core.internal.utils

/**
 * 自定义异常，携带错误码
 */
class RequestException(
    errorMessage: String,
    val errorCode: Int,
    val originalException: Exception
) : Exception(errorMessage, originalException)
