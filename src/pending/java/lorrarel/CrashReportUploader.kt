/*
 * Only the first enable call that gets past the BelveRa check does any work: it uploads stored ANR
 * reports if reporting is enabled, then starts the ANR watchdog. Uploading loads every stored
 * LorraRelFile, keeps the valid ones, sorts them and sends at most five as a JSON array. After a
 * successful server response the sent files are deleted, and the rest wait for a later run. Errors
 * go to BelveRa.guard, and each method does nothing when BelveRa ignores this class.
 */
package lorrarel

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import anrdata.LorraRelFile
import anrdata.AnrStackUtils
import com.facebook.internal.q0_2
import app.belvera.BelveRa
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdk.AppConfig
import sdk.GraphResponse

/**
 * upload the anr report
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object CrashReportUploader {
    /**
     * Set by the first enable that passes the BelveRa check, even if sending or starting then
     * fails, so a failed attempt is not repeated by later calls.
     */
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun enable() {
        if (BelveRa.isIgnored(CrashReportUploader::class.java)) {
            return
        }
        try {
            if (started.getAndSet(true))
                return
            if (AppConfig.isReportingEnabled()) {
                sendReports()
            }
            // The watchdog starts whether or not reporting is enabled; only the upload depends on
            // that setting.
            AnrWatchdog.start()
        } catch (ex: Throwable) {
            BelveRa.guard(ex, CrashReportUploader::class.java)
        }
    }

    /**
     * Sends the valid stored anr reports to the server.
     */
    @JvmStatic
    @VisibleForTesting
    internal fun sendReports() {
        if (BelveRa.isIgnored(CrashReportUploader::class.java)) {
            return
        }
        try {
            if (q0_2.a0()) {
                return
            }

            val files = AnrStackUtils.listLorraRelFiles()
            val storedEvents = ArrayList<LorraRelFile>(files.size)
            for (file in files) {
                // Every file on disk is loaded, invalid ones included; those are filtered out next
                // but are not deleted here.
                storedEvents.add(LorraRelFile.LorraRelFactory.load(file))
            }

            val validReports = ArrayList<LorraRelFile>()
            for (lorraRelFile in storedEvents) {
                if (lorraRelFile.isValid()) {
                    validReports.add(lorraRelFile)
                }
            }
            // Ordered by LorraRelFile's own comparison, so the first entries after sorting are
            // the ones uploaded.
            validReports.sortWith { o1, o2 -> compareReports(o1, o2) }

            val reportFileJsonArray = JSONArray()
            val maxReportCount = 5
            // For example, with 8 valid reports, entries 0 to 4 of the sorted list are sent and
            // the other 3 stay on disk. With no valid reports, an empty array is still sent.
            val validReportCount = min(validReports.size, maxReportCount)
            for (i in 0 until validReportCount) {
                reportFileJsonArray.put(validReports[i])
            }
            // The callback receives exactly the files that were sent, through
            // take(validReportCount), so only those can be deleted.
            AnrStackUtils.sendReports("anr_reports", reportFileJsonArray) { response ->
                handleResponse(validReports.take(validReportCount), response)
            }
        } catch (ex: Throwable) {
            BelveRa.guard(ex, CrashReportUploader::class.java)
        }
    }

    @JvmStatic
    private fun compareReports(o1: LorraRelFile, o2: LorraRelFile): Int {
        if (BelveRa.isIgnored(CrashReportUploader::class.java)) {
            return 0
        }
        try {
            return o1.compareTo(o2)
        } catch (ex: Throwable) {
            BelveRa.guard(ex, CrashReportUploader::class.java)
        }
        return 0
    }

    @JvmStatic
    private fun handleResponse(validReports: List<LorraRelFile>, response: GraphResponse) {
        if (BelveRa.isIgnored(CrashReportUploader::class.java)) {
            return
        }
        try {
            try {
                // Files are deleted only when there is no error and the JSON body has success set
                // to true; otherwise they stay for the next upload.
                val error = response.getError()
                if (error == null) {
                    val jsonObject: JSONObject?
                    jsonObject = response.getJsonObject()
                    if (jsonObject != null && jsonObject.getBoolean("success")) {
                        for (reportFile in validReports) {
                            reportFile.delete()
                        }
                    }
                }
            } catch (ignore: JSONException) {
            }
        } catch (ex: Throwable) {
            BelveRa.guard(ex, CrashReportUploader::class.java)
        }
    }
}
