package com.bytedance.assem.arch.preload

import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import java.util.concurrent.locks.ReentrantLock
import preloading.CacheEvictor
import preloading.CacheItem

abstract class AssemPreloader : LifecycleOwner {  // 抽象类：预加载器
    // 预加载生命周期所有者
    var owner: LifecycleOwner? = null
        private set

    // preload 生命周期，懒加载
    private val lifecycleLazy = lazy { PreloadLifecycle(this) }
    val preloadState = CacheItem()  // 预加载状态
    private val preloadControllerLazy = lazy { CacheEvictor(owner, this) }
    val preloadController: CacheEvictor
        get() = preloadControllerLazy.value  // 预加载控制器
    private val preloadHelper = lazy { CacheEvictor(owner, this) }
    private val assemblerHolder = ThreadLocal<Assembler>()
    private val preloadLock = ReentrantLock()

    constructor(owner: LifecycleOwner) {
        this.owner = owner
    }

    constructor()

    @WorkerThread
    fun preload() {  // 执行预加载
        // The lock is taken on every call so concurrent callers run one at a time.
        preloadLock.lock()  // 上锁
        try {
            // Returns early when the state forbids preloading, so onPreload and draining are
            // skipped entirely.
            if (!preloadState.canPreload()) {  // 预加载器当前预加载状态
                return
            }
            // The assembler is kept per thread and is cleared after the pending queue drains.
            assemblerHolder.set(preloadController.obtainAssembler())
            onPreload(true)  // 这个方法是 abstract 的，需要实现类实现
            if (preloadState.isPreloaded()) {
                drainQueue()  // 执行待执行任务
            }
        } finally {
            // The finally block clears the per-thread assembler and releases the lock.
            assemblerHolder.remove()
            preloadLock.unlock()
        }
    }

    abstract fun onPreload(isPreload: Boolean)

    private fun drainQueue() {
        synchronized(this) {
            val queue = preloadController.pendingTasks()
            // Draining stops as soon as the state no longer allows pending tasks, leaving the rest
            // queued.
            while (preloadState.canRunPending() && !queue.isEmpty()) {
                queue.take().run()
            }
            // Marked drained only when every task ran; a stopped drain leaves the state unchanged.
            if (queue.isEmpty()) preloadState.markDrained()
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleLazy.value
}
