/*
 * Installs a process-wide uncaught-exception handler that records and sends crash reports, then
 * passes each exception to the handler it replaced. Calling enable() installs it once and, when
 * crash reporting is on, uploads stored reports. Stored files are parsed, filtered for validity,
 * sorted and sent as one batch, and the callback deletes them only on a successful response.
 */
package app.crash

import androidx.annotation.RestrictTo
import app.compat.CompatHelper
import com.facebook.internal.q0_2
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import reporting.AnrReportFile
import reporting.AnrReportFile.AnrReportFactory
import reporting.AnrStackUtils
import reporting.CacheEvictor
import sdk.AppConfig
import sdk.GraphResponse

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CrashHandler private constructor(
    private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only throwables recognized as crash reports are recorded and sent, but every throwable
        // still reaches the previous handler.
        if (AnrStackUtils.isCrashReport(e)){
            CacheEvictor.record(e)
            AnrReportFactory.create(e, AnrReportFile.ReportType.CrashReport).send()
        }
        // Chaining lets whatever handler was installed before keep running; when there was none,
        // handling ends here.
        previousHandler?.uncaughtException(t, e)
    }

    companion object {
        private val TAG: String = CrashHandler::class.java.canonicalName
        /**
         * Set only inside the synchronized enable(), so concurrent calls cannot install two
         * handlers.
         */
        private var instance: CrashHandler? = null

        @Synchronized
        fun enable() {
            if (AppConfig.isCrashReportingEnabled()) {
                uploadCrashReports()
            }
            // A second call logs an error and keeps the first instance, so stacked handlers never
            // send the same crash twice.
            if (instance != null) {
                CompatHelper.logError(TAG, "Already enabled!")
            } else {
                val handler = Thread.getDefaultUncaughtExceptionHandler()
                instance = CrashHandler(handler)
                Thread.setDefaultUncaughtExceptionHandler(instance)
            }
        }

        // Sends up to five valid stored reports; they are deleted once the upload succeeds.
        private fun uploadCrashReports() {
            if (!q0_2.a0()) {
                val files = AnrStackUtils.getReportFiles()
                val reportFiles =
                    files.map { file: File ->
                        AnrReportFactory.fromFile(file)
                    }
                        .filter { obj: AnrReportFile -> obj.isValid() }
                        .sortedWith { r1: AnrReportFile, r2: AnrReportFile ->
                            compareReports(
                                r1,
                                r2
                            )
                        }
                val reports = JSONArray()
                // At most five sorted reports are sent, and only those reach the response callback,
                // so unsent reports stay for the next upload.
                for (i in 0 until minOf(reportFiles.size, 5)) {
                    reports.put(reportFiles[i])
                }
                AnrStackUtils.upload("crash_reports", reports) { r -> onUploadResponse(reportFiles.take(5), r) }
            }
        }

        /**
         * Sorting uses the reports' own compareTo, and that order decides which five are sent.
         */
        private fun compareReports(r1: AnrReportFile, r2: AnrReportFile): Int {
            return r1.compareTo(r2)
        }

        private fun onUploadResponse(
            validReports: List<AnrReportFile>,
            response: GraphResponse
        ) {
            // A JSONException, such as from a missing success key, is swallowed before any file is
            // deleted, so the files stay for the next upload.
            try {
                // A null error and a true success flag are both needed; a null body or a false
                // flag keeps the files.
                if (response.getError() == null &&
                    response.getJsonObject()?.getBoolean("success") == true
                ) {
                    for (file in validReports) {
                        file.delete()
                    }
                }
            } catch (_: JSONException) {
            }
        }
    }
}
