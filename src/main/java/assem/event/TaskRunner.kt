package assem.event

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Times the framework's steps: begin/end listeners, start times, and timed runs. */
object TaskRunner {
    interface Listener {
        fun onBegin(event: AssemNode<*>)
        fun onEnd(event: AssemNode<*>)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val startTimes = ConcurrentHashMap<String, Long>()
    private val worker by lazy { Executors.newSingleThreadExecutor() }

    fun listeners(): MutableList<Listener> = listeners

    fun startTimes(): MutableMap<String, Long> = startTimes

    fun now(): Long = SystemClock.elapsedRealtime()

    /** Runs [task] on the one thread that keeps the start times in order. */
    fun post(task: () -> Unit) {
        worker.execute(task)
    }

    fun keyOf(event: AssemNode<*>, tag: String): String = event.getEventName() + "#" + tag

    /** Runs [action]; with tracing on, its duration is reported under [event] with [params]. */
    fun <P : DurationSample> runWithPerformance(event: AssemNode<in P>, params: P, action: () -> Unit) {
        if (!DurationReporter.shouldReport(event)) {
            action()
            return
        }
        val start = now()
        action()
        params.setDuration(now() - start)
        DurationReporter.report(event, params)
    }
}
