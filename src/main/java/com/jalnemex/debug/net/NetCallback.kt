package com.jalnemex.debug.net

/**
 * Exactly one of onSuccess or onFail is expected per request.
 */
interface NetCallback<T> {
    fun onSuccess(data: T)
    fun onFail(code: Int, message: String?, throwable: Throwable?)
}
