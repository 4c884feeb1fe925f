/*
 * Gives Java and Kotlin callers many names for a few dispatchers. Every main name except immediate
 * returns Dispatchers.Main, every IO name Dispatchers.IO and every default name
 * Dispatchers.Default. background and taskDispatcher share one lane.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The app's coroutine dispatchers: the main thread for UI work, a blocking-I/O pool for disk and
 * network, a CPU pool for computation, and a single-threaded background lane for ordered low
 * priority work.
 */
@OptIn(ExperimentalCoroutinesApi::class)
object AppDispatchers {
    /**
     * limitedParallelism(1) runs at most one task of this view at a time on IO's threads, so
     * background work never runs in parallel with itself; the view is kept in one field so that
     * both of its names share it.
     */
    private val backgroundLane: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    @JvmField val IO: CoroutineDispatcher = Dispatchers.IO
    @JvmField val Default: CoroutineDispatcher = Dispatchers.Default
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
    val mainDispatcher: MainCoroutineDispatcher get() = Dispatchers.Main

    @JvmStatic fun main(): MainCoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun mainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun ui(): MainCoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun mainContext(): MainCoroutineDispatcher = Dispatchers.Main
    /**
     * Main.immediate runs a resumed coroutine at once when it is already on the main thread,
     * instead of posting it.
     */
    @JvmStatic fun immediate(): MainCoroutineDispatcher = Dispatchers.Main.immediate
    @JvmStatic fun callbackDispatcher(): MainCoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun io(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun callDispatcher(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun default(): CoroutineDispatcher = Dispatchers.Default
    @JvmStatic fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
    @JvmStatic fun compute(): CoroutineDispatcher = Dispatchers.Default
    @JvmStatic fun computation(): CoroutineDispatcher = Dispatchers.Default
    @JvmStatic fun workDispatcher(): CoroutineDispatcher = Dispatchers.Default
    @JvmStatic fun domDispatcher(): CoroutineDispatcher = Dispatchers.Default
    @JvmStatic fun background(): CoroutineDispatcher = backgroundLane
    @JvmStatic fun taskDispatcher(): CoroutineDispatcher = backgroundLane
}
