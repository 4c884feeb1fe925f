package app.sdk.core

/**
 * No-operation callback that ignores all invocations.
 */
object NoOpCallback : () -> Unit {
    /**
     * Executes no operation and ignores all invocations.
     */
    override fun invoke() {}
}
