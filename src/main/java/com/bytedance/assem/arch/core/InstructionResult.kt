package com.bytedance.assem.arch.core

import androidx.lifecycle.Lifecycle

/** Brings a piece to its host's lifecycle state, one step at a time. */
object InstructionResult {
    fun dispatch(target: Lifecycle.State, assem: Assem) {
        var current = assem.lifecycle.currentState
        // A piece never created has nothing to destroy, and a destroyed one stays so.
        if (current == Lifecycle.State.DESTROYED ||
            (current == Lifecycle.State.INITIALIZED && target == Lifecycle.State.DESTROYED)) return
        while (current != target) {
            if (current < target) {
                when (current) {
                    Lifecycle.State.INITIALIZED -> assem.dispatchCreate()
                    Lifecycle.State.CREATED -> assem.dispatchStart()
                    else -> assem.dispatchResume()
                }
            } else {
                when (current) {
                    Lifecycle.State.RESUMED -> assem.dispatchPause()
                    Lifecycle.State.STARTED -> assem.dispatchStop()
                    else -> assem.dispatchDestroy()
                }
            }
            val next = assem.lifecycle.currentState
            // In the async mode the piece moves once its off-thread part is done.
            if (next == current) return
            current = next
        }
    }
}
