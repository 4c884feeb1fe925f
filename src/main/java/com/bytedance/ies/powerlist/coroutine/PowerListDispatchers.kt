package com.bytedance.ies.powerlist.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers list code loads its data on: io for network and disk, background (and the
 * plain dispatcher) for work off the main thread, main for the views.
 */
object PowerListDispatchers {
    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun background(): CoroutineDispatcher = Dispatchers.Default

    fun dispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun main(): CoroutineDispatcher = Dispatchers.Main
}

fun backgroundDispatcher(): CoroutineDispatcher = PowerListDispatchers.background()
