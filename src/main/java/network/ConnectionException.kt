package network

import java.io.IOException

/** A connection that could not be opened. */
open class ConnectionException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    IOException(message, cause)
