/*
 * Declares a suspending source of UserContext and a sealed clean-up exception whose one subclass
 * builds its message from a cause.
 */
package app.sdk.core

internal interface UserContextFetcher {

    suspend fun fetch(): UserContext

    sealed class CleanUpException(cause: Throwable) : BaseException2(cause.message) {

        class CleanUpFailure(throwable: Throwable) :
            CleanUpException(throwable)
    }
}
