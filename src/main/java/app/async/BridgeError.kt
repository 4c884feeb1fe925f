package app.async

/**
 * Exception representing a bridge error with a numeric code and message.
 *
 * Error code -1000 stands for an unknown error.
 *
 * @property code Numeric error code for categorizing the error.
 * @property message Human-readable error message.
 * @property cause Optional underlying cause of this error.
 */
class BridgeError(
    val code: Int,
    override val message: String,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    /**
     * wrap never wraps twice. An existing BridgeError keeps its own code. Any other throwable
     * becomes code -1000 with its message, or a fixed placeholder when that message is null.
     */
    companion object {
        /**
         * Wrap an exception as unknown error with its message. A [BridgeError] is returned unchanged.
         *
         * @param throwable The original exception to wrap.
         * @return BridgeError representation of the exception.
         */
        fun wrap(throwable: Throwable): BridgeError =
            when (throwable) {
                is BridgeError -> throwable
                else -> BridgeError(
                    code = -1000,
                    message = throwable.message ?: "[unknown error]",
                    cause = throwable
                )
            }
    }
}
