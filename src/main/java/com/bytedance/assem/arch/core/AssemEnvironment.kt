package com.bytedance.assem.arch.core

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The Assem framework's process-wide switches; each starts off. */
object AssemEnvironment {
    @Volatile var supervisorEnabled = false
    @Volatile var lifecycleAsync = false
    @Volatile var legacyOwner = false
    @Volatile var recycled = false
    @Volatile var tracing = false

    /** Where the pieces' off-main-thread lifecycle parts run. */
    var executor: Executor = Executors.newCachedThreadPool()

    fun isSupervisorEnabled(): Boolean = supervisorEnabled

    fun isLifecycleAsync(): Boolean = lifecycleAsync

    fun isLegacyOwner(): Boolean = legacyOwner

    fun isRecycled(): Boolean = recycled

    fun isTracing(): Boolean = tracing

    /** Whether new pieces are brought to their host's state at once (true) or on its next event. */
    fun isReady(): Boolean = true

    /** Marks a step boundary for tracing; nothing to do while tracing is off. */
    fun markStep() {}

    fun flushTrace() {}
}
