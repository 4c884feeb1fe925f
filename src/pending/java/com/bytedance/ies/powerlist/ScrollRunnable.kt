/*
 * Replays a zero-offset onScrolled call on the adapter's scroll listener.
 */
package com.bytedance.ies.powerlist

internal class ScrollRunnable(private val adapter: PowerAdapter) : Runnable {
  override fun run() {
    adapter.scrollListener.onScrolled(adapter.recyclerView, 0, 0)
  }
}
