package bridge.error

/** A page's data can't be converted to or from the method's map (answered with -2001). */
class PlatformDataException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
