// Stand-in for the IM SDK's thread pool interface: the dispatchers the SDK runs its work on.
package v00

import kotlinx.coroutines.CoroutineDispatcher

interface ThreadPools {
    fun ioDispatcher(): CoroutineDispatcher
    fun serialDispatcher(): CoroutineDispatcher
    fun calcDispatcher(): CoroutineDispatcher
    fun backgroundDispatcher(): CoroutineDispatcher
}
