package bridge.error

/** A call's parameter is missing or of the wrong type (answered with -3). */
class BridgeArgumentException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
