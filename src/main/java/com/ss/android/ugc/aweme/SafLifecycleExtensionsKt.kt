/*
 * Runs a block under whichever guard the owner supports. A SafLifecycleGate owner takes priority,
 * then a SafLifecycleCheck lifecycle with checking enabled; in every other case the block runs
 * directly and its result is returned unchanged.
 */
package com.ss.android.ugc.aweme

import androidx.lifecycle.LifecycleOwner

/**
 * 在生命周期检查的保护下执行 content
 */
fun <T> LifecycleOwner.runWithLifecycleCheck(
  type: SAFSceneCommand = SAFSceneCommand.MAIN,
  content: () -> T
): T {
  if (this is SafLifecycleGate) {
    return runGated(type) { content() }
  }
  if (this.lifecycle !is SafLifecycleCheck) {
    return content()
  }
  val lifecycle = this.lifecycle as SafLifecycleCheck
  return if (!lifecycle.isLifecycleCheckEnabled()) {
    content()
  } else {
    lifecycle.runGuarded(type, content)
  }
}
