package com.bytedance.assem.arch.core

/**
 * A piece that does part of each lifecycle step off the main thread: each call runs on the
 * framework's executor and its result is handed to the step's main-thread part.
 */
interface AssemLifecycleState {
    fun onAsyncStart(): Any? = null
    fun onAsyncResume(): Any? = null
    fun onAsyncPause(): Any? = null
    fun onAsyncStop(): Any? = null
    fun onAsyncDestroy(): Any? = null
}
