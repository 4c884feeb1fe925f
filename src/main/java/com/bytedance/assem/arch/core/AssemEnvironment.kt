package com.bytedance.assem.arch.core

import android.os.Looper
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The Assem framework's process-wide switches; each starts off. */
object AssemEnvironment {
    @Volatile var supervisorEnabled = false
    @Volatile var lifecycleAsync = false
    @Volatile var legacyOwner = false
    @Volatile var recycled = false
    @Volatile var tracing = false
    @Volatile var safeToUnbind = false
    @Volatile var disabled = false

    /** Where the pieces' off-main-thread lifecycle parts run. */
    var executor: Executor = Executors.newCachedThreadPool()

    fun isSupervisorEnabled(): Boolean = supervisorEnabled

    /** Off: UI pieces make their views as soon as they are created in a supervisor with a root view. */
    fun isDisabled(): Boolean = disabled

    fun mark() {}

    fun isLifecycleAsync(): Boolean = lifecycleAsync

    fun isLegacyOwner(): Boolean = legacyOwner

    fun isRecycled(): Boolean = recycled

    fun isTracing(): Boolean = tracing

    /** Whether new pieces are brought to their host's state at once (true) or on its next event. */
    fun isReady(): Boolean = true

    /** Marks a step boundary for tracing; nothing to do while tracing is off. */
    fun markStep() {}

    fun flushTrace() {}

    fun isSafeToUnbind(): Boolean = safeToUnbind

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Whether errors in the pieces' steps are rethrown on the main thread too, and their count. */
    val environment = Environment()

    /** Checks that a piece's view steps run on the main thread. */
    val threadGuard = ThreadGuard()

    class Environment {
        @Volatile var debugging = false
        @Volatile var errorCount = 0
            private set

        fun isDebugging(): Boolean = debugging

        fun reportError() {
            errorCount++
            Log.w("AssemEnvironment", "a piece's step failed")
        }
    }

    class ThreadGuard {
        fun check() {
            check(isMainThread()) { "must run on the main thread" }
        }
    }
}
