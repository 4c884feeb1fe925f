package app.sdk.core

import androidx.annotation.VisibleForTesting
import app.sdk.serialization.JsonSerializer
import config3.Endpoint
import network.result.HttpResponse
import okhttp3.RequestBody
import ttp.orbu.sdk.logging.LogParams
import ttp.orbu.sdk.network.request.APILogEntry
import ttp.orbu.sdk.network.request.APILogEntryBatch
import ttp.orbu.sdk.network.request.APIPutLogsDetailsBody
import cyvidor.VersionedLogApi

open class RetrofitLoggingRepository(
    private val networkManager: SuspendRequestRunner,
    private val loggingAPI: VersionedLogApi,
    private val serverConfigManager: SessionStore,
    private val appId: String,
) : LogSink {

    override suspend fun submit(params: LogParams): HttpResponse<Unit> {
        val requestBody = buildRequestBody(params)

        // The body is built and size-trimmed before the network call, outside execute.
        return networkManager.execute {
            // Falls back to "v1" when the logging config has no apiVersion.
            loggingAPI.pushLogs(
                version = serverConfigManager.load(Endpoint.LOGGING).apiVersion ?: "v1",
                appId = appId,
                body = requestBody,
                logId = params.logId,
                headers = params.additionalHeaders ?: emptyMap(),
                sdkVersion = DependencyGraph.instance.getAppContext().getAppVersion(),
            )
        }
    }

    /**
     * Null means no size limit applies.
     */
    open fun getMaxLogBytes(): Int? {
        return serverConfigManager.load(Endpoint.LOGGING).maxLogBytes
    }

    @VisibleForTesting
    fun buildRequestBody(logParams: LogParams): APIPutLogsDetailsBody {
        val logEntries = mutableListOf<APILogEntry>()
        // The batch holds the same list that logEntries appends to, so accepted entries grow this
        // body in place.
        val currentRequestBody = APIPutLogsDetailsBody(
            execOrbuVer = "1.0",
            logEntryBatches = listOf(
                APILogEntryBatch(
                    batchedAt = getCurrentFormattedTimeString(),
                    entries = logEntries,
                    logSource = logParams.source,
                    subject = logParams.subject,
                    kind = logParams.kind,
                ),
            ),
        )

        // Entries that would push the serialized body past the limit are dropped. Later, smaller
        // entries can still be added, in their original order.
        logParams.logEntries.forEachIndexed { index, logEntry ->
            val apiLogEntry = APILogEntry(
                logData = logEntry.data,
                logId = logEntry.id,
                timestamp = logEntry.time.formatMillis(),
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
        // The list is copied so the trial append does not change the live body.
        val changes = currentRequestBody.logEntryBatches.getOrNull(0)?.entries?.toMutableList()
        // An empty batch always accepts, so the first entry is kept even if it alone exceeds the
        // limit.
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
        val jsonString = JsonSerializer.serialize(pendingRequestBody).toString()
        // With no media type the string is encoded as UTF-8, so contentLength is the byte size
        // compared to maxLogBytes.
        val body = RequestBody.create(null, jsonString)
        return when (val maxLogBytes = getMaxLogBytes()) {
            null -> true
            else -> body.contentLength() <= maxLogBytes.toLong()
        }
    }
}
