package startup.metrics

import android.os.SystemClock
import android.util.Log
import com.bytedance.im.core.internal.utils.ClockUtils
import com.bytedance.crash.f_2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.random.Random

/**
 * The IM client's report handler (ImContext.reportHandler): a failure goes to the crash reporter
 * under its tag, with its params; an event goes to the app's event log as the
 * client's ([client], the IM client's context); a timed operation's duration goes there as its
 * type's event. As the client's clock (ImContext.clockUtils), a reset at logout drops the timings
 * still running.
 */
class DefaultImMonitor(private val client: Any) : ImMonitor, ClockUtils {

    private val running = ConcurrentHashMap<MetricEvent.Type, ConcurrentLinkedQueue<Long>>()

    override fun logError(tag: String, throwable: Throwable) {
        reportError(tag, throwable)
    }

    override fun reportException(throwable: Throwable) {
        reportError(throwable.javaClass.simpleName, throwable)
    }

    override fun reportException(tag: String, throwable: Throwable) {
        reportError(tag, throwable)
    }

    override fun reportError(tag: String, throwable: Throwable, params: Map<String, Any?>) {
        f_2.j(throwable, tag, params.mapValues { it.value.toString() })
    }

    override fun report(tag: String, throwable: Throwable) {
        reportError(tag, throwable)
    }

    override fun report(msgSource: Int, throwable: Throwable, nextCursor: Long, logId: String) {
        reportError("decode_message", throwable, mapOf("msg_source" to msgSource, "next_cursor" to nextCursor, "log_id" to logId))
    }

    private val reporter = ImMetricsReporter(this)

    override fun reporter(): ImMetricsReporter = reporter

    override fun report(eventName: String, params: Map<String, String>) {
        EventLogger.create(client).event(eventName).params(params).report()
    }

    override fun shouldSample(eventName: String, rate: Float): Boolean = rate >= 1f || Random.nextFloat() < rate

    override fun stackTraceOf(throwable: Throwable?): String = throwable?.let(Log::getStackTraceString).orEmpty()

    override fun begin(type: MetricEvent.Type) {
        running.getOrPut(type) { ConcurrentLinkedQueue() }.add(SystemClock.uptimeMillis())
    }

    override fun end(type: MetricEvent.Type) {
        val start = running[type]?.poll() ?: return
        report(type.eventName, mapOf("duration" to (SystemClock.uptimeMillis() - start).toString()))
    }

    override fun reset() {
        running.clear()
    }
}
