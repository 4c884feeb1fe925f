package com.bytedance.im.core.internal.utils

import executors.ExecutorFactory
import im.client.ClientContext
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive

class ReceiveMsgScopeHolder(private val clientContext: ClientContext) :
    CoroutineScopeProvider {
    private val scopeLock = Any()
    private val altScopeLock = Any()

    private var receiveScope: CoroutineDispatcher? = null

    private var altScope: CoroutineDispatcher? = null

    @Volatile
    private var replacementExecutor: ExecutorService? = null

    private fun currentExecutor(): ExecutorService = replacementExecutor ?: receiveMsgExecutor

    /**
     * The executor received messages are processed on: the options' executor, or one thread of its own.
     */
    private val receiveMsgExecutor: ExecutorService by lazy { clientContext.options.executor ?: ExecutorFactory.newSingleExecutor() }

    /**
     * IO work shares the receive dispatcher, so both kinds of task run on the same executor.
     */
    override val ioScope: CoroutineDispatcher
        get() = mainScope

    override fun cancelScopes() {
        synchronized(scopeLock) {
            // Clearing only drops the cached reference; the next mainScope read builds a fresh
            // dispatcher.
            receiveScope = null
        }
        synchronized(altScopeLock) {
            altScope = null
        }
    }

    override val mainScope: CoroutineDispatcher get() {
        val scope = receiveScope
        // This check runs without the lock, so two threads can each build a dispatcher and the
        // last one written wins.
        if (scope != null && scope.isActive && !currentExecutor().isShutdown) {
            return scope
        }
        return synchronized(scopeLock) {
            // A new dispatcher is built whenever the current executor has been shut down, even if
            // the cached one is still active; a shut-down executor is replaced by a fresh one.
            var executor = currentExecutor()
            if (executor.isShutdown) {
                executor = ExecutorFactory.newSingleExecutor()
                replacementExecutor = executor
            }
            val newScope = executor.asCoroutineDispatcher()
            receiveScope = newScope
            newScope
        }
    }
}
