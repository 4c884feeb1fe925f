/*
 * Uploads log batches to the logging endpoint. submit builds a request body from the log params
 * and runs the push call through the shared request runner. The API version comes from the logging
 * endpoint's server config, with "v1" as the fallback. buildRequestBody adds entries to a single
 * batch one at a time, keeping an entry only if canAppendEntry finds that the serialized body
 * still fits the endpoint's maxPayloadSizeInBytes.
 */
package app.sdk.core

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import config3.Endpoint
import network.result.HttpResponse
import okhttp3.RequestBody
import ttp.orbu.sdk.logging.LogParams
import ttp.orbu.sdk.network.request.APILogEntry
import ttp.orbu.sdk.network.request.APILogEntryBatch
import ttp.orbu.sdk.network.request.APIPutLogsDetailsBody
import cyvidor.VersionedLogApi

internal open class RetrofitLoggingRepository(
    private val networkManager: SuspendRequestRunner,
    private val loggingAPI: VersionedLogApi,
    private val serverConfigManager: SessionStore,
    private val appId: String,
) : LogSink {

    /**
     * The body is built before the request runs. appVersion is read through
     * DependencyGraph.instance, so activate must have set appContext. Null additional headers are
     * sent as an empty map.
     */
    override suspend fun submit(params: LogParams): HttpResponse<Unit> {
        val requestBody = buildRequestBody(params)

        return networkManager.execute {
            loggingAPI.pushLogs(
                apiVersionPathParameter = serverConfigManager.load(Endpoint.LOGGING).apiVersionPathParameter ?: "v1",
                appId = appId,
                body = requestBody,
                logId = params.logId,
                additionalHeaders = params.additionalHeaders ?: emptyMap(),
                appVersion = getAppVersion(DependencyGraph.instance.appContext),
            )
        }
    }

    /**
     * A null limit means no size check. The method is open, so subclasses can supply a different
     * limit.
     */
    open fun getMaxLogBytes(): Int? {
        return serverConfigManager.load(Endpoint.LOGGING).maxPayloadSizeInBytes
    }

    @VisibleForTesting
    fun buildRequestBody(logParams: LogParams): APIPutLogsDetailsBody {
        val logEntries = mutableListOf<APILogEntry>()
        val currentRequestBody = APIPutLogsDetailsBody(
            specversion = "1.0",
            logEntryBatches = listOf(
                APILogEntryBatch(
                    defaultlogentrytime = formatNow(),
                    entries = logEntries,
                    source = logParams.source,
                    subject = logParams.subject,
                    type = logParams.kind,
                ),
            ),
        )

        // Each entry is checked against the current body before it is added to logEntries. An
        // entry that would exceed the limit is dropped rather than deferred, and a later, smaller
        // entry can still fit.
        logParams.logEntries.forEachIndexed { index, logEntry ->
            val apiLogEntry = APILogEntry(
                data = logEntry.data,
                id = logEntry.id,
                time = logEntry.time.formatIso(),
            )
            val canAppendEntry = canAppendEntry(
                currentRequestBody,
                apiLogEntry,
            )
            if (canAppendEntry) {
                logEntries.add(apiLogEntry)
            }
        }

        return currentRequestBody
    }

    @VisibleForTesting
    fun canAppendEntry(
        currentRequestBody: APIPutLogsDetailsBody,
        newLogEntry: APILogEntry,
    ): Boolean {
        val changes = currentRequestBody.logEntryBatches.getOrNull(0)?.entries?.toMutableList()
        // An empty or missing batch accepts the next entry without measuring, so the first entry
        // is always kept even if it alone exceeds the limit.
        if (changes.isNullOrEmpty()) {
            return true
        }

        changes.add(newLogEntry)

        val pendingRequestBody = currentRequestBody.copy(
            logEntryBatches = listOf(
                currentRequestBody.logEntryBatches[0].copy(
                    entries = changes,
                ),
            ),
        )
        // Measures the body as if the candidate were added, by serializing a copy with Gson. The
        // OkHttp body's content length is the byte count of that JSON. For example, with a limit
        // of 1000, a 1024-byte result rejects the candidate.
        val jsonString = Gson().toJson(pendingRequestBody)
        val body = RequestBody.create(null, jsonString)
        return when (val maxLogBytes = getMaxLogBytes()) {
            null -> true
            else -> body.contentLength() <= maxLogBytes.toLong()
        }
    }
}
