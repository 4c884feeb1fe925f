/*
 * Turns a fixed channel state into an ActivationState when fetched, and turns any unmapped state
 * into a logged error and a fetch failure.
 */
package app.sdk.core

import app.bridge.OrbuActivator.ChannelState

class ActivationStateProvider(private val activationState: ChannelState) : Fetcher {
    private val tag = ActivationStateProvider::class.simpleName

    override suspend fun fetch(): ActivationState {
        return try {
            when (activationState) {
                ChannelState.PRE_ACTIVE -> ActivationState.PreActive
                ChannelState.ENABLE -> ActivationState.Active
                ChannelState.DISABLE -> ActivationState.InActive
                else -> throw Throwable()
            }
        } catch (error: Throwable) {
            Logger2.logError(
                "Error while getting the Activation state",
                tag,
                error
            )
            // Every failure, including the throw for unmapped states, leaves as FetchFailure, so
            // callers see a single error type.
            throw Fetcher.FetchError.FetchFailure()
        }
    }

}
