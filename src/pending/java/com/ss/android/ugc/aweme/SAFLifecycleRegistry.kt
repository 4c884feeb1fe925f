/*
 * Counts how many guarded blocks of each SAFSceneCommand are running. runGuarded brackets each
 * block with acquire and release, and isReadyFor reads those counts. It returns true only when
 * neither the requested command nor MAIN is in progress and checking is enabled. The SafRegistry
 * it exposes through requireSafRegistry must have been set up before that call.
 */
package com.ss.android.ugc.aweme

import androidx.lifecycle.LifecycleRegistry

abstract class SAFLifecycleRegistry protected constructor() : LifecycleRegistry(null), SafLifecycleCheck {
  /**
   * Holds one counter per SAFSceneCommand, indexed by ordinal; writes synchronize on this array.
   */
  private val lockCounts = IntArray(SAFSceneCommand.values().size)
  private lateinit var registryLazy: Lazy<SafRegistry>

  internal fun requireSafRegistry(): SafRegistry {
    return registryLazy.value
  }

  /**
   * The count for type is released when content returns, and also when content throws.
   */
  override fun <T> runGuarded(type: SAFSceneCommand, content: () -> T): T {
    acquire(type)
    try {
      return content()
    } finally {
      release(type)
    }
  }

  fun acquire(type: SAFSceneCommand) {
    synchronized(lockCounts) {
      lockCounts[type.ordinal] += 1
    }
  }

  fun release(type: SAFSceneCommand) {
    synchronized(lockCounts) {
      // Clamped so an unmatched release leaves 0 at 0 instead of going negative.
      lockCounts[type.ordinal] = (lockCounts[type.ordinal] - 1).coerceAtLeast(0)
    }
  }

  fun isReadyFor(type: SAFSceneCommand): Boolean {
    val typeIdle = lockCounts[type.ordinal] == 0
    var ready = typeIdle
    if (typeIdle) {
      // For example, with a FINISH count of 0 and a MAIN count of 1, isReadyFor(FINISH) is false;
      // with both at 0 it returns isLifecycleCheckEnabled().
      if (lockCounts[SAFSceneCommand.MAIN.ordinal] == 0) {
        ready = isLifecycleCheckEnabled()
      } else {
        ready = false
      }
    }

    return ready
  }
}
