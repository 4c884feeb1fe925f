/*
 * Builds one shared dispatcher per SonicExecutors pool when the file's properties are initialized,
 * plus a main-thread dispatcher backed by an asynchronous Handler. Every accessor in
 * ExecutorDispatchers returns one of these six file-level instances, so identity checks match
 * whichever name a caller uses. Looper.createHandler chooses how the async Handler is built
 * depending on the Android version.
 */
package executor

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Each dispatcher wraps an executor fetched once here; the io pool is built with couldShutdown
 * false, so it is never shut down through this dispatcher.
 */
private val magellanIoDispatcher: ExecutorDispatcher = ExecutorDispatcher(SonicExecutors.getIoExecutor())
private val magellanCalcDispatcher: ExecutorDispatcher = ExecutorDispatcher(SonicExecutors.getCalcExecutor())
private val magellanBackgroundDispatcher = ExecutorDispatcher(SonicExecutors.getBackgroundExecutor())
private val magellanSerialDispatcher = ExecutorDispatcher(SonicExecutors.getSerialExecutor())
private val magellanScheduleDispatcher = ExecutorDispatcher(SonicExecutors.getScheduleExecutor())

// 带有FAST-TAG的主线程dispatcher
private val magellanMainDispatcher: MainCoroutineDispatcher = (Looper.getMainLooper().createHandler(true).asCoroutineDispatcher("fast-main") as MainCoroutineDispatcher)

/**
 * When async is true, returns a Handler whose messages are not held back by sync barriers: on API
 * 28 and later through HandlerHook.createAsync, below that through the hidden (Looper, Callback,
 * Boolean) constructor.
 */
fun Looper.createHandler(async: Boolean): Handler {
    if (async) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerHook.createAsync(this)
        }
        // Before API 28 this constructor is reached only by reflection; a NoSuchMethodException is
        // swallowed and control falls through to the plain handler below.
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
            return constructor.newInstance(this, null, true)
        } catch (ignored: NoSuchMethodException) {
        }
    }
    // Reached when async is false or the reflective constructor lookup failed.
    return BPEATransmitHandler(this)
}

object ExecutorDispatchers {
    /**
     * IODispatcher，走向线程池SonicExecutors.getIoExecutor()
     */
    @JvmStatic
    fun getIoDispatcher(): ExecutorDispatcher {
        return magellanIoDispatcher
    }

    @JvmStatic
    fun getCalcDispatcher(): ExecutorDispatcher {
        return magellanCalcDispatcher
    }

    // 单线程版本，处理调度逻辑
    @JvmStatic
    fun getScheduleDispatcher(): ExecutorDispatcher {
        return magellanScheduleDispatcher
    }

    /**
     * 后台、低优
     */
    @JvmStatic
    fun getBackgroundDispatcher(): ExecutorDispatcher {
        return magellanBackgroundDispatcher
    }

    /**
     * 单线程的共享线程池，保证顺序
     */
    @JvmStatic
    fun getSerialDispatcher(): ExecutorDispatcher {
        return magellanSerialDispatcher
    }

    /**
     * 主线程的dispatcher，加入了tag
     */
    @JvmStatic
    fun getMainDispatcher(): MainCoroutineDispatcher {
        return magellanMainDispatcher
    }

    val ioDispatcher: ExecutorDispatcher
        @JvmName("ioDispatcherProperty") get() = magellanIoDispatcher
    val calcDispatcher: ExecutorDispatcher
        @JvmName("calcDispatcherProperty") get() = magellanCalcDispatcher
    val backgroundDispatcher: ExecutorDispatcher
        @JvmName("backgroundDispatcherProperty") get() = magellanBackgroundDispatcher
    val serialDispatcher: ExecutorDispatcher
        @JvmName("serialDispatcherProperty") get() = magellanSerialDispatcher
    val scheduleDispatcher: ExecutorDispatcher
        @JvmName("scheduleDispatcherProperty") get() = magellanScheduleDispatcher
    val mainDispatcher: MainCoroutineDispatcher
        @JvmName("mainDispatcherProperty") get() = magellanMainDispatcher
    /**
     * IO, IOScope and ioIndependent are plain aliases of the io dispatcher; none of them provides
     * a separate pool or scope.
     */
    val IO: ExecutorDispatcher get() = magellanIoDispatcher
    val IOScope: ExecutorDispatcher get() = magellanIoDispatcher
    val ioIndependent: ExecutorDispatcher get() = magellanIoDispatcher

    /**
     * Function aliases: io, ioDispatcher, dispatcher and getDispatcher all return the io
     * dispatcher, and computation returns the calc dispatcher.
     */
    fun io(): ExecutorDispatcher = magellanIoDispatcher
    fun ioDispatcher(): ExecutorDispatcher = magellanIoDispatcher
    fun dispatcher(): ExecutorDispatcher = magellanIoDispatcher
    fun getDispatcher(): ExecutorDispatcher = magellanIoDispatcher
    fun calcDispatcher(): ExecutorDispatcher = magellanCalcDispatcher
    fun computation(): ExecutorDispatcher = magellanCalcDispatcher
    fun background(): ExecutorDispatcher = magellanBackgroundDispatcher
    fun backgroundDispatcher(): ExecutorDispatcher = magellanBackgroundDispatcher
    /**
     * main, mainDispatcher and mainThread all return the same async-handler main dispatcher.
     */
    fun main(): MainCoroutineDispatcher = magellanMainDispatcher
    fun mainDispatcher(): MainCoroutineDispatcher = magellanMainDispatcher
    fun mainThread(): MainCoroutineDispatcher = magellanMainDispatcher
}
