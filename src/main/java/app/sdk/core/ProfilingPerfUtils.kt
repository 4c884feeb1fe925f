/*
 * Collects named duration samples and, when profiling is enabled, periodically writes them out as
 * CSV reports. Callers take a start value from startTimer and pass it to recordTiming, which
 * stores the elapsed microseconds in a shared concurrent map keyed by name. Once prepare has
 * launched the background loop, flushMetrics runs every 20 seconds. It merges the local samples
 * with metrics from the native network caller and, if the total sample count has grown, logs a
 * summary and saves summary and detail files through saveToDownloads. Nothing runs when the shared
 * instance is built with debug logging off, although prepare still stores the context.
 */
package app.sdk.core

import app.sdk.core.Logger2.DelegatingLogger
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.compat.MediaStoreHelper
import ttp.orbu.sdk.netnative.TTPOrbuNetworkCaller
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("StaticFieldLeak")
internal class ProfilingPerfUtils(private val enabled: Boolean) {
    companion object {
        /**
         * Built once when the class is loaded, so enabled keeps whatever debug setting held at
         * that moment.
         */
        private val instance: ProfilingPerfUtils = ProfilingPerfUtils(DelegatingLogger.debugEnabled)
        fun getInstance() = instance
    }

    private val tag: String? = ProfilingPerfUtils::class.simpleName

    /**
     * Set after the first enabled prepare so that later calls do not launch a second report loop.
     */
    private var prepared: Boolean = false
    private var context: Context ? = null
    /**
     * Largest total sample count flushed so far; because it starts at 0, the first flush that sees
     * any sample writes its output.
     */
    private var maxRecordCount  = 0

    private val timings: ConcurrentHashMap<String, MutableList<Long>> = ConcurrentHashMap()

    private val reportIntervalSeconds  = 20L

    private val summaryPrefix = "orbuSdkPerfReportSummary"

    private val detailsPrefix = "orbuSdkPerfReportDetails"

    /**
     * Runs until its coroutine is cancelled. A failure in one round is logged and the loop goes
     * on, while cancellation ends it at yield, which sits outside the try.
     */
    private suspend fun scheduleReport() {
        while (true) {
            try {
                delay(reportIntervalSeconds * 1000)

                flushMetrics()
            } catch (e: Exception) {
                DelegatingLogger.logError("Error in scheduleReport: ${e.message}", tag)
            }
            yield()
        }
    }

    /**
     * Writes one line per name using the list's default text, e.g. name "load" with [120, 340]
     * gives "load, [120, 340]".
     */
    fun dumpTimings(timings: Map<String, List<Long>>): String {
        val sb = StringBuilder()
        for ((name, times) in timings) {
            sb.append("$name, $times\n")
        }
        return sb.toString()
    }

   /**
    * The context is replaced on every call, even when profiling is disabled or already prepared,
    * and each flush uses whichever context is current.
    */
   fun prepare(context: Context?, scope:CoroutineScope = GlobalScope, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
       this.context = context
       if(enabled && !prepared) {
           scope.launch(dispatcher) {
               scheduleReport()
           }
           prepared = true
       }
   }

    /**
     * A null start makes recordTiming do nothing, so disabled profiling costs one check per call.
     */
    fun startTimer(): Long? = if (enabled) System.nanoTime() else null

   fun recordTiming(name: String, startTime: Long?, logTiming: Boolean = false, message: String? = null) {
       if(enabled && startTime != null) {
           val endTime = System.nanoTime()
           val duration = endTime - startTime
           // Stored in whole microseconds, for example 2,500,000 ns is stored as 2500.
           // The list is created and the sample added in one step on the map, so a list in the map
           // is never empty.
           timings.compute(name) { _, list ->
               (list ?: Collections.synchronizedList(ArrayList())).apply { add((duration / 1000.0).toLong()) }
           }
           // The raw nanosecond start time serves as the log id.
           if(logTiming) DelegatingLogger.instance.logWithId(startTime, name, message)
       }
   }

    fun flushMetrics(saveFiles: Boolean = true) {
        // A thrown exception and a null result from the native call both become an empty map.
        val raw  = runCatching { TTPOrbuNetworkCaller.profilingPerfUtilsGetMetrics() }.getOrDefault(emptyMap()) ?: emptyMap()
        // Each list is copied under its own lock so recordTiming can keep adding to it; with +, a
        // native entry replaces a local one of the same name.
        val timings_ = timings.mapValues { (_, list) -> synchronized(list) { list.toList() } } + raw
        // Counts samples across all names, e.g. lists of 3 and 2 samples give 5.
        val curTotal = timings_.values.fold(0) { acc, list -> acc + list.size }
        // A total equal to or below the previous peak skips both the files and the log line.
        if (curTotal > maxRecordCount) {
            maxRecordCount = curTotal
            if(saveFiles) {
                // One timestamp suffix pairs the summary file and the details file written in the
                // same flush.
                System.nanoTime().let { time ->
                    saveToDownloads(
                            context,
                            "${summaryPrefix}_$time",
                            formatSummary(timings_)
                        )
                    saveToDownloads(
                        context,
                        "${detailsPrefix}_$time",
                        dumpTimings(timings_)
                    )
                }
            }
            DelegatingLogger.logDebug(formatSummary(timings_), tag)
        }
    }
    /**
     * Returns false without writing when the context is null or the directory cannot be created.
     */
    fun saveToDownloads(context: Context?, fileName: String, content: String): Boolean {
        if(context == null) return false

        // From Android 10 this directory is only checked and logged, because the bytes go through
        // MediaStore rather than this path.
        val downloadsDir: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        else
            Environment.getExternalStorageDirectory()

        DelegatingLogger.logDebug("downloadsDir: $downloadsDir", tag)
        // Create directory if it doesn't exist
        if (!downloadsDir.exists()) {
            val created = downloadsDir.mkdirs()
            if (!created) {
                DelegatingLogger.logError("Failed to create Downloads directory", tag)
                return false
            }
        }

        val file = PolarisFileWrapper(downloadsDir, fileName)

        var outputStream: OutputStream? = null
        return try {
            outputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ (Scoped Storage)
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    // Both the summary text and the details text are labelled as CSV.
                    put(MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DOWNLOADS + "/"
                    )
                }

                val uri = context.contentResolver.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    values
                )
                 uri?.let { MediaStoreHelper.openOutputStream(context.contentResolver, it) }
            } else {
                // Legacy storage (Android 9 and below)
               PolarisFileOutputStreamWrapper(file)
            }

            outputStream?.use {
                it.write(content.toByteArray())
            }

            DelegatingLogger.logDebug("File saved to: ${file.absolutePath}", tag)
            true
        } catch (e: IOException) {
            // Only IOException is handled here; other exceptions reach the caller of flushMetrics,
            // where scheduleReport logs them.
            DelegatingLogger.logError("Error writing file: ${e.message}", tag)
            false
        } finally {
            outputStream?.close()
        }
    }

    /**
     * Averages are truncated, e.g. [100, 301] gives total 401, average 200, min 100 and max 301.
     * min and max need a non-empty list, which the local lists always are.
     */
    fun formatSummary(timingsMap: Map<String, List<Long>>): String {
        val sb =  StringBuilder("name, count, total_time (microseconds),average (microseconds),min (microseconds),max (microseconds),10pc (microseconds),20pc (microseconds),30pc (microseconds),50pc (microseconds),70pc (microseconds),90pc (microseconds),95pc (microseconds),99pc (microseconds)\n")
        for ((name, timings) in timingsMap) {
            sb.append("$name,${timings.size},${timings.sum()},${timings.average().toLong()},${timings.min()},${timings.max()},${percentile(timings, 10)},${percentile(timings, 20)},${percentile(timings, 30)},${percentile(timings, 50)},${percentile(timings, 70)},${percentile(timings, 90)},${percentile(timings, 95)},${percentile(timings, 99)}\n")
        }
        return sb.toString()
    }

}
