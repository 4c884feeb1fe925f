/*
 * Declares a suspending fetch returning ActivationState that may throw FetchFailure.
 */
package app.sdk.core

interface Fetcher {
    @Throws(FetchError.FetchFailure::class)
    suspend fun fetch(): ActivationState

    sealed class FetchError : BaseException2() {
        class FetchFailure : FetchError()
    }
}
