package com.bytedance.assem.arch.core

import android.os.Handler
import android.os.Looper
import com.bytedance.assem.arch.reused.IAssembleContainer
import scheduling.AssemblerBinder

/**
 * Where the Assem framework runs its lifecycle work: on the main thread, and one task list at a
 * time.
 */
object LifecycleTasks {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val lock = Any()

    fun getMainHandler(): Handler = handler

    /** Runs [task] now when on the main thread, else posts it there. */
    fun runOnMainThread(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else handler.post(task)
    }

    /** Runs [block] holding the framework's one lifecycle lock. */
    fun <T> runSynchronized(block: () -> T): T = synchronized(lock) { block() }

    /** Assembles [container]'s pieces: runs [init] on its activity's assembler, on the main thread. */
    fun assemble(container: IAssembleContainer, init: Assembler.() -> Unit) {
        runOnMainThread { AssemblerBinder.bindContainer(container, null, init) }
    }
}
