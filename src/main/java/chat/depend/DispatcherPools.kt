/*
 * Adapts a fixed set of coroutine dispatchers, handed in at construction, to the ThreadPools and
 * MainThreadPool interfaces, so callers ask for a dispatcher by role instead of holding each one.
 * Every accessor returns the instance it was built with, so repeated calls yield the same
 * dispatcher and nothing is created per call.
 */
package chat.depend

import kotlinx.coroutines.CoroutineDispatcher
import v00.ThreadPools
import zp.MainThreadPool

class DispatcherPools(
    private val CommonIOPool: CoroutineDispatcher,
    private val CommonCalcPool: CoroutineDispatcher,
    private val CommonBackgroundPool: CoroutineDispatcher,
    private val CommonSerialPool: CoroutineDispatcher,
    private val CommonSchedulePool: CoroutineDispatcher,
    private val main: CoroutineDispatcher,
) : ThreadPools, MainThreadPool {
    override fun ioDispatcher(): CoroutineDispatcher {
        return CommonIOPool
    }

    override fun serialDispatcher(): CoroutineDispatcher {
        return CommonSerialPool
    }

    override fun calcDispatcher(): CoroutineDispatcher {
        return CommonCalcPool
    }

    override fun backgroundDispatcher(): CoroutineDispatcher {
        return CommonBackgroundPool
    }

    override fun mainDispatcher(): CoroutineDispatcher {
        return main
    }
}
