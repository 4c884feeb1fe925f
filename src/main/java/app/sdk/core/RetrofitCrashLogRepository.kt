/*
 * Uploads crash-log metadata for the given files to the sampling endpoint as one multipart JSON
 * part and signals failure only by throwing. validate drops null file entries, adds the latest
 * user's client identifier and sends the part through the SuspendRequestRunner. A normal return
 * means the upload was accepted; an error code, or any exception, ends in FileStatusFailure for
 * those files.
 */
package app.sdk.core

import android.content.Context
import config3.Endpoint
import config3.GeneralConfig
import cyvidor.SampleApi
import java.util.UUID
import network.result.HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ttp.orbu.sdk.constants.TTPErrorCode

/**
 * Sends the crash-log files' deltas, with the current user's client id, to the sampling server
 * (as CrashlogEvent writes them), carrying the challenge's headers; a refusal fails with its code
 * and the files sent, anything else going wrong as Unknown.
 */
internal class RetrofitCrashLogRepository(
    private val networkManager: SuspendRequestRunner,
    private val sampleApi: SampleApi,
    private val context: Context,
    private val userDao: UserDao,
    private val configurationHandler: Subscribable,
) : FileStatusChecker {
    private val tag = RetrofitCrashLogRepository::class.simpleName

    override suspend fun validate(input: CrashlogData) {
        val files = input.data.filterNotNull()
        val errorCode = try {
            // A config that is not a GeneralConfig throws here and becomes Unknown below; with no
            // SAMPLING entry the path version falls back to v1.
            val samplingConfig = (configurationHandler.get() as GeneralConfig).serverConfigs
                .find { it.name == Endpoint.SAMPLING }
            val clientIdentifier = userDao.getLatestUser()?.clientIdentifier.orEmpty()
            val body = CrashlogEvent.Metadata(files, clientIdentifier).toJsonObject().toString()
            // The same random id names the form part and is also passed on its own to send.
            val id = UUID.randomUUID().toString()
            val part = MultipartBody.Part.createFormData(
                id, null, RequestBody.create("application/json".toMediaTypeOrNull(), body)
            )
            // A response that is not an ErrorResponse, or one with no error code, makes validate
            // return without throwing.
            val response = networkManager.execute {
                sampleApi.send(
                    samplingConfig?.apiVersionPathParameter ?: "v1",
                    context.packageName,
                    part,
                    id,
                    input.headers
                )
            }
            (response as? HttpResponse.ErrorResponse<*>)?.error?.code ?: return
        } catch (t: Throwable) {
            Logger2.logError("Error while sending the crash logs", tag, t)
            TTPErrorCode.Unknown
        }
        throw FileStatusChecker.ValidationException.FileStatusFailure(files, errorCode)
    }
}
