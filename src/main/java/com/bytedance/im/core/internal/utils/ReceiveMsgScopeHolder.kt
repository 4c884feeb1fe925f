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
        if (scope != null && scope.isActive && !receiveMsgExecutor.isShutdown) {
            return scope
        }
        return synchronized(scopeLock) {
            // A new dispatcher is built whenever the executor factory has been shut down, even if
            // the cached one is still active.
            val newScope = receiveMsgExecutor.asCoroutineDispatcher()
            receiveScope = newScope
            newScope
        }
    }
}
