package app.sdk.core

interface Fetcher {
    /**
     * Callers must catch FetchFailure, which reports that fetching activation state failed.
     */
    @Throws(FetchError.FetchFailure::class)
    suspend fun fetch(): ActivationState

    internal sealed class FetchError : BaseException2() {
        internal class FetchFailure : FetchError()
    }
}
