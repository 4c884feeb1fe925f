// Stand-in for the IM SDK's main-thread pool interface: the dispatcher the SDK posts its main-thread work to.
package zp

import kotlinx.coroutines.CoroutineDispatcher

interface MainThreadPool {
    fun mainDispatcher(): CoroutineDispatcher
}
