/*
 * Owner-level guard that runWithLifecycleCheck prefers over a SafLifecycleCheck lifecycle.
 */
package com.ss.android.ugc.aweme

interface SafLifecycleGate {
  fun <T> runGated(type: SAFSceneCommand, func: () -> T): T
}
