package com.bytedance.im.core.internal.utils

import im.client.ClientContext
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
        if (scope != null && scope.isActive && !clientContext.executorFactory.isShutdown) {
            return scope
        }
        return synchronized(scopeLock) {
            // A new dispatcher is built whenever the executor factory has been shut down, even if
            // the cached one is still active.
            val newScope = clientContext.executorFactory.receiveMsgExecutor.asCoroutineDispatcher()
            receiveScope = newScope
            newScope
        }
    }
}
