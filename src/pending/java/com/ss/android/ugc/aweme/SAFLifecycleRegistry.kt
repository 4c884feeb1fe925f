package com.ss.android.ugc.aweme

import androidx.lifecycle.LifecycleRegistry

abstract class SAFLifecycleRegistry protected constructor() : LifecycleRegistry(null), SafLifecycleCheck {
  private lateinit var lockCounts: IntArray
  private lateinit var registryLazy: Lazy<SafRegistry>

  internal fun requireSafRegistry(): SafRegistry {
    return registryLazy.value
  }

  /**
   * The count is released only when content returns normally; if content throws, the count for
   * type stays raised.
   */
  override fun <T> runGuarded(type: SAFSceneCommand, content: () -> T): T {
    acquire(type)
    return content().also {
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
      // Clamped at zero so a release without a matching acquire cannot drive the count negative.
      lockCounts[type.ordinal] = (lockCounts[type.ordinal] - 1).coerceAtLeast(0)
    }
  }

  /**
   * Ready only when this type and MAIN both have no active guarded call, and then only if
   * lifecycle checks are enabled.
   */
  fun isReadyFor(type: SAFSceneCommand): Boolean {
    val typeIdle = lockCounts[type.ordinal] == 0
    var ready = typeIdle
    if (typeIdle) {
      if (lockCounts[SAFSceneCommand.MAIN.ordinal] == 0) {
        ready = isLifecycleCheckEnabled()
      } else {
        ready = false
      }
    }

    return ready
  }
}
