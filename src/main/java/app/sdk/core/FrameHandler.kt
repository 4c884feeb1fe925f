/*
 * Declares a suspending handler for sent events, along with its single generic error type.
 */
package app.sdk.core

interface FrameHandler {

    suspend fun handle(event: SentEvent)

    sealed class ErrorBase : SdkException() {
        class GenericError : ErrorBase()
    }
}
