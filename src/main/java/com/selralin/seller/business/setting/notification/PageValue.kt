/*
 * Represents a page load as loading, failure or success, with companion factories that build each
 * case.
 */
package com.selralin.seller.business.setting.notification

sealed class PageValue<T> {
    class Loading<T>(private val message: String?) : PageValue<T>()
    class Failure<T>(val exception: Exception?, val code: Int?, val message: String?) :
        PageValue<T>()

    class Success<T>(val value: T) : PageValue<T>()

    companion object {
        fun <T> loading(message: String? = null) = Loading<T>(message)
        fun <T> fail(exception: Exception?, code: Int?, message: String?) =
            Failure<T>(exception, code, message)

        /**
         * Only success infers its type from the value; loading and fail need the type from the
         * call site.
         */
        fun <T> success(value: T) = Success(value)
    }
}
