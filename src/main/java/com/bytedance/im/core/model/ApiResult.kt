/*
 * Represents an API call outcome as one of three data subclasses, each passing a fixed value to
 * the base: Pending -1, Success 0, Error 1.
 */
package com.bytedance.im.core.model

/**
 * Api函数调用结果状态
 */
sealed class ApiResult(val value: Int,
                       val errorMessage: String? = null,
                       val errorCode: Int? = null,
                       open val subMessageType: Int? = null) {
    data class Pending(override val subMessageType: Int? = null)
        : ApiResult(-1, subMessageType = subMessageType)
    data class Success(override val subMessageType: Int? = null)
        : ApiResult(0, subMessageType = subMessageType)
    /**
     * Error forwards message and code to the base errorMessage and errorCode, so both hold the
     * same values.
     */
    data class Error(val errorType: ErrorCode,
                     val message: String? = null,
                     val code: Int? = null,
                     override val subMessageType: Int? = null)
        : ApiResult(1, message, code, subMessageType)

}
