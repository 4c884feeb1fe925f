/*
 * Two-case result holding either data or an error; fold collapses it to one value by calling
 * whichever function matches the case.
 */
package network.result

sealed class Result<DATA, ERROR> {
    class Success<DATA, ERROR>(val data: DATA) : Result<DATA, ERROR>()
    class Failure<DATA, ERROR>(val error: ERROR) : Result<DATA, ERROR>()

    inline fun <R> fold(ifSuccess: (DATA) -> R, ifFailure: (ERROR) -> R): R = when (this) {
        is Success -> ifSuccess(data)
        is Failure -> ifFailure(error)
    }
}
