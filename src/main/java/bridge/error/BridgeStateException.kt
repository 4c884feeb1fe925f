package bridge.error

/** A method can't run in the page's present state (answered with -5). */
class BridgeStateException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
