/*
 * Holds deferred actions per container: after beginQueue, enqueue stores actions instead of
 * running them, and flush removes the list and runs them in order.
 */
package app.preload2

import app.compat.CompatHelper

object ContainerLogQueue {
  private val pendingActions = hashMapOf<String, MutableList<() -> Unit>>()

  fun beginQueue(container: String) {
    pendingActions[container] = mutableListOf()
  }

  fun enqueue(container: String, action: () -> Unit) {
    val queue = pendingActions[container]
    if (queue != null) {
      CompatHelper.logPlain("ContainerPreRenderLogQueue", "block event $container")
      queue.add(action)
    } else {
      // Without an open queue, the action runs immediately on the caller's thread.
      action.invoke()
    }
  }

  fun flush(container: String) {
    val actions = pendingActions.remove(container)
    CompatHelper.logPlain(
        "ContainerPreRenderLogQueue",
        "flushing event ${actions?.size ?: 0}",
    )
    actions?.forEach { it.invoke() }
  }
}
