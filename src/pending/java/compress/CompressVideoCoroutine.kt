/*
 * Runs video compression as a suspending function under a two-minute timeout, then reports metrics
 * about it. A CompressVideoTask is handed atomic references for the result, the origin and target
 * media info and an error message, and the values left in them are read after the timeout call
 * returns. An analytics event and a log line are always emitted. A failure is also reported when
 * no result is present.
 */
package compress

import android.os.SystemClock
import analytics.events.EventBuilder
import app.diagnostics.Ensure
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import logging.logPlain
import media.info.MediaInfoUtil

class CompressVideoCoroutine(
    private val source: UploadSource.Video
) : suspend (CoroutineScope) -> UploadResult.Video? {

    override suspend fun invoke(scope: CoroutineScope): UploadResult.Video? {
        // This uptime value is passed to the task; the wall-clock start below is used only for the
        // reported cost.
        val step = SystemClock.uptimeMillis()
        CompressUtils.logStep("start")

        val result = AtomicReference<UploadResult.Video?>()
        val origin = AtomicReference<MediaInfoUtil.VideoInfo?>()
        val target = AtomicReference<MediaInfoUtil.VideoInfo?>()
        val errMsg = AtomicReference<String?>("")
        val start = System.currentTimeMillis()

        // The compression itself runs in a task that fills the shared references; it yields null on timeout.
        result.set(withTimeoutOrNull(120_000L, CompressVideoTask(source, origin, result, errMsg, step, target)))

        val cost = System.currentTimeMillis() - start
        val event = EventBuilder("compress_video")
        event.put("cost_time", cost)
        // Every field has a fallback, so a timed-out run still sends a complete event.
        event.put("width", result.get()?.width ?: -1)
        event.put("height", result.get()?.height ?: -1)
        event.put("local_path", result.get()?.localPath ?: "")
        event.put("duration", result.get()?.duration ?: 0L)
        event.put("origin_bit_rate", origin.get()?.bitRate ?: 0L)
        event.put("target_bit_rate", target.get()?.bitRate ?: 0L)
        event.put("target_height", target.get()?.height ?: 0)
        event.put("target_width", target.get()?.width ?: 0)
        // This is integer division, so fractions are dropped: a duration of 60_000 and a bit rate
        // of 2_000_000 give 120_000_000_000 / 8_192_000 = 14648. The origin size takes its
        // duration from the result, and the target size takes its duration from the target info.
        event.put("origin_size", ((result.get()?.duration ?: 0L) * (origin.get()?.bitRate ?: 0L) / (8 * 1024 * 1000)))
        event.put("target_size", ((target.get()?.duration ?: 0L) * (target.get()?.bitRate ?: 0L) / (8 * 1024 * 1000)))
        event.send()
        // The target values logged here are the ones requested in the source, not the measured
        // target info sent in the event.
        logPlain(
            "CompressUtils",
            "compressVideo() finish, cost = $cost, width = ${result.get()?.width ?: -1}, height = ${result.get()?.height ?: -1}, local_path = ${result.get()?.localPath}, "
                .plus("duration = ${result.get()?.duration}, ")
                .plus("origin_bit_rate = ${origin.get()?.bitRate}, ")
                .plus("target_bit_rate = ${source.targetBitRate}, ")
                .plus("target_height = ${source.maxHeight}, ")
                .plus("target_width = ${source.maxWidth}")
        )
        if (result.get() == null) {
            Ensure.reportThrowable(Exception("compressVideo() fail, cost = $cost, msg = ${errMsg.get()}"), false)
        }
        // This may be null after a timeout or failure.
        return result.get()
    }
}
