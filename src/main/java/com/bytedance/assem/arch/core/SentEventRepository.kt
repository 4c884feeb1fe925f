/*
 * Passes piece events to observers: each dispatch function calls its hook on every observer, in
 * list order.
 */
package com.bytedance.assem.arch.core

/** Hears of the pieces a supervisor takes in. */
interface SentEventRepository {
    /**
     * Both hooks are empty by default.
     */
    fun onAssemAdded(assem: Assem) {}

    fun onAttach(assem: Assem, isActive: Boolean) {}
}

fun dispatchAssemAdded(observers: List<SentEventRepository>, assem: Assem) {
    observers.forEach { it.onAssemAdded(assem) }
}

fun dispatchAttach(observers: List<SentEventRepository>, assem: Assem, isActive: Boolean) {
    observers.forEach { it.onAttach(assem, isActive) }
}
