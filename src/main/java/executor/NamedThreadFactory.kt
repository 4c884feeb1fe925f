/*
 * Creates pool threads named prefix-N from a per-factory counter. Each thread runs its runnable
 * with the factory's priority applied and a trace context bound for the duration of the run. The
 * factory passes itself to each TracedThread, so the thread reads the configured priority when it
 * starts.
 */
package executor

import android.os.Process
import com.bytedance.bpea.transmit.delegate.BPEAThread
import com.bytedance.common.utility.Logger
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import app.context.ContextManager as TraceContextBinder

class NamedThreadFactory(private val namePrefix: String, private val threadPriority: ThreadPriority) : ThreadFactory {
    private var threadCounter = AtomicInteger(0)
    override fun newThread(r: Runnable): Thread {
        // The counter starts at 0 and is incremented before use, so the first thread from a
        // "SONIC-IO" factory is named SONIC-IO-1.
        val name = "$namePrefix-${threadCounter.incrementAndGet()}"
        Logger.d("DefaultThreadFactory", "Create New Thread: $name")
        return TracedThread(r, name, this)
    }

    class TracedThread(runnable: Runnable?, name: String, private val factory: NamedThreadFactory) : BPEAThread(runnable, name) {
        // handle priority
        private fun bpea_origin_run() {
            val threadPriority: ThreadPriority = factory.threadPriority
            // Priority is set from inside the thread because Process.setThreadPriority(int)
            // affects the calling thread; NORMAL leaves the inherited priority as it is.
            when (threadPriority) {
                ThreadPriority.LOW -> Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                ThreadPriority.HIGH -> Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY)
                else -> {}
            }
            super.run()
        }

        // 绑定bpea trace context后执行，结束时释放
        override fun run() {
            // release() runs only when bind reported success, so a failed bind is never paired
            // with a release, and the finally block releases even if the task throws.
            val bound: Boolean = TraceContextBinder.bind(bpeaTraceContext)
            try {
                bpea_origin_run()
            } finally {
                if (bound) TraceContextBinder.release()
            }
        }
    }

    companion object
}
