/*
 * Sends a batch of log entries to the logging endpoint and turns every failure into a
 * LogDispatchFailure. log resolves the package name, the logging server config, an API version and
 * a size-limited request body, then runs the push through the request runner. The body is built
 * entry by entry and re-serialized with Gson for each candidate, so it stops growing once its byte
 * length would pass the limit. Constructor values for the API version and size limit override the
 * server config, which in turn overrides fixed defaults.
 */
package app.sdk.core

import android.content.Context
import app.sdk.core.RemoteLogger.LoggingException.LogDispatchFailure
import network.result.HttpResponse
import network.result.TTPError
import config3.Endpoint
import config3.GeneralConfig
import config3.ServerConfig
import ttp.orbu.sdk.constants.TTPErrorCode
import ttp.orbu.sdk.logging.LogParams
import ttp.orbu.sdk.network.request.APILogEntry
import ttp.orbu.sdk.network.request.APILogEntryBatch
import ttp.orbu.sdk.network.request.APIPutLogsDetailsBody
import cyvidor.LogApi
import okhttp3.RequestBody
import com.google.gson.Gson

internal class RetrofitLoggingRepository2(
    private val appContext: Context,
    private val generalConfigHandler: Subscribable,
    private val networkManager: SuspendRequestRunner,
    val logApi: LogApi,
    private val sizeLimit: Int? = null,
    private val apiVersion: String? = null,
    val time: Clock = SystemClock2.INSTANCE
) :
    RemoteLogger {
    private val tag = RetrofitNetworkManager::class.simpleName

    override suspend fun log(params: LogParams) {
        try {
            val packageName = getPackageName(appContext)
            val gconf = findLoggingConfig()
            var epv = resolveApiVersion(gconf)
            val batch = buildRequestBody(params, gconf)

            val response = networkManager.execute {
                logApi.pushLogs(
                    params.additionalHeaders ?: mapOf(),
                    epv, packageName, params.logId,
                    batch
                )
            }
            // An ErrorResponse becomes a LogDispatchFailure that carries the server error. The
            // catch below logs it and rethrows it unchanged.
            if (response is HttpResponse.ErrorResponse) {
                throw LogDispatchFailure(
                    response.error, Throwable(
                        "${response.error.code} Error while executing network request: ${response.error.message}"
                    )
                )
            }
        } catch (t: Throwable) {
            Logger2.logError(t.message, tag, t)
            // Any other throwable is wrapped with the generic Exception error code, so callers
            // only ever see LogDispatchFailure.
            throw if (t !is LogDispatchFailure) LogDispatchFailure(TTPError(TTPErrorCode.Exception), t) else t
        }
    }

    fun findLoggingConfig(): ServerConfig? {
        // The cast throws if the handler holds something other than a GeneralConfig, and log
        // catches that. This returns null when no server config is named LOGGING.
        return (generalConfigHandler.get() as GeneralConfig).serverConfigs.find { it.name == Endpoint.LOGGING }
    }

    fun resolveApiVersion(config: ServerConfig?): String {
        // For example, with no constructor value and a config path parameter of "v2", the result
        // is "v2". With both null, it is "v1".
        return apiVersion ?: config?.apiVersionPathParameter ?: "v1"
    }

    fun buildRequestBody(params: LogParams, config: ServerConfig?): APIPutLogsDetailsBody {
        val entries = arrayListOf<APILogEntry>()
        // The entries list is the same list the batch holds, so adding to it below grows the body
        // that is measured and returned.
        val batch = APIPutLogsDetailsBody(
            "1.0",
            listOf(
                APILogEntryBatch(
                    formatMillis(time.timestamp),
                    entries,
                    params.source,
                    params.subject,
                    params.kind
                )
            ))
        val size = params.logEntries.size
        for (entrIdx in 0 until size) {
            val entr = params.logEntries[entrIdx]
            val levelEntry = APILogEntry(
                entr.data,
                entr.id,
                entr.time.formatIso()
            )
            if (canAppendEntry(batch, levelEntry, config)) {
                entries.add(levelEntry)
            } else {
                // Stops at the first entry that would overflow, so any later entries are dropped
                // even if they are smaller, and the original order is kept.
                break
            }
        }
        return batch
    }

    // Checks whether the serialized body with the entry appended still fits the size limit
    fun canAppendEntry(
        batch: APIPutLogsDetailsBody,
        levelEntry: APILogEntry,
        config: ServerConfig?
    ): Boolean {
        // Measures a copy of the current entries plus the candidate. The batch passed in is not
        // modified here.
        return (batch.logEntryBatches.getOrNull(0)?.entries?.toMutableList())?.let {
            // With no entries yet, the candidate is always accepted, so the first entry goes in
            // even if it alone exceeds the limit.
            if (it.isEmpty()) return true
            val newList = it.apply {
                add(levelEntry)
            }
            val batches: List<APILogEntryBatch> =
                listOf(batch.logEntryBatches[0].copy(entries = newList))
            // OkHttp encodes a String body as UTF-8 when no media type is given, so contentLength
            // is the byte size of the JSON.
            return RequestBody.create(null, Gson().toJson(batch.copy(logEntryBatches = batches)))
                .contentLength() <= resolveSizeLimit(config)
        } ?: true
    }

    fun resolveSizeLimit(config: ServerConfig?): Int {
        // The default limit is 1024 × 64 = 65536 bytes.
        return sizeLimit ?: config?.maxPayloadSizeInBytes ?: 1024 * 64
    }
}
