/*
 * Buffers runnables and hands them to the main looper at the front of its queue.
 */
package ui.util

import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import java.util.concurrent.CopyOnWriteArrayList

object MainThreadQueue : BPEATransmitHandler(Looper.getMainLooper()) {

  val tasks by lazy { CopyOnWriteArrayList<Runnable>() }

  private val drainRunnable = Runnable { flush() }

  fun postTask(task: Runnable) {
    tasks.add(task)
    // Removing the pending drain before reposting keeps at most one queued, so several quick posts
    // are handled by one flush.
    removeCallbacks(drainRunnable)
    postAtFrontOfQueue(drainRunnable)
  }

  fun flush() {
    tasks.toList().forEach {
      this.postAtFrontOfQueue(it)
      tasks.remove(it)
    }
  }
}
