/*
 * Models an outcome as Success with data, Failure with an optional message that it keeps private,
 * or Error with an optional exception, code and message. The companion factories only construct
 * each subclass.
 */
package result

sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()

    class Failure<out T>(private val message: String?) : Result<T>()

    class Error<out T>(
        val exception: Exception?,
        val code: Int?,
        val message: String?
    ) : Result<T>()

    companion object {
        fun <T> success(data: T): Success<T> {
            return Success(data)
        }

        /**
         * The message defaults to null, so failure() needs no arguments.
         */
        fun <T> failure(message: String? = null): Failure<T> {
            return Failure(message)
        }

        fun <T> error(exception: Exception?, code: Int?, message: String?): Error<T> {
            return Error(exception, code, message)
        }
    }
}
