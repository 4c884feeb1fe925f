/*
 * Holds either a successful value or a failure code with a reason.
 */
package im.message

sealed class Result<out T> {

    data class Success<out T>(val data: T): Result<T>()
    class Failure<out T>(val code: Int = -1, val reason: String = ""): Result<T>()
}
