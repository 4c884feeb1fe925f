/*
 * Wraps the IO and Default dispatchers in Lazy; read them through value.
 */
package app.sdk.core

import kotlinx.coroutines.Dispatchers

internal object LazyDispatchers {
    val ioDispatcher = lazy { Dispatchers.IO }

    val defaultDispatcher = lazy { Dispatchers.Default }
}
