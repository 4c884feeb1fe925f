/*
 * A LifecycleRegistry facade whose state reads and writes and whose observer adds and removes are
 * forwarded to its owner SAFLifecycleRegistry. State reads and observer adds run inside the
 * owner's guard.
 */
package com.ss.android.ugc.aweme

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry

class SafRegistry protected constructor() : LifecycleRegistry(null) {
  /**
   * Must be assigned before any override runs, otherwise lateinit access throws.
   */
  lateinit var owner: SAFLifecycleRegistry

  override fun getCurrentState(): Lifecycle.State {
    val registry = owner
    // Counted under GET_CURRENT_STATE, so isReadyFor(GET_CURRENT_STATE) is false while a read is
    // running.
    return registry.runGuarded(SAFSceneCommand.GET_CURRENT_STATE) {
      registry.currentState
    }
  }

  override fun setCurrentState(value: Lifecycle.State) {
    owner.currentState = value
  }

  override fun addObserver(observer: LifecycleObserver) {
    val registry = owner
    registry.runGuarded(SAFSceneCommand.LIVEDATA_OBSERVE) {
      registry.addObserver(observer)
    }
  }

  override fun removeObserver(observer: LifecycleObserver) {
    owner.removeObserver(observer)
  }
}
