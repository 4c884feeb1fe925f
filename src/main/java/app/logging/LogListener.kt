package app.logging

/**
 * Implementations are called from the thread that calls log() for onLazyLog, and from the
 * UiHandler thread for onLog.
 */
interface LogListener {
    /**
     * Delivered immediately through [LogManager.log].
     */
    fun onLazyLog(
        tag: String,
        messageGetter: (() -> String?)?,
        level: Int,
        throwable: Throwable?,
    )

    /**
     * Delivered through [app.logging.UiHandler] when logging is enabled.
     */
    fun onLog(
        tag: String,
        message: String?,
        level: Int,
        throwable: Throwable?,
    )
}
