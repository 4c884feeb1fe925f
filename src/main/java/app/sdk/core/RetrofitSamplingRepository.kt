/*
 * Uploads a sample as multipart data to the sampling endpoint and keeps a private local copy until
 * a call returns without an error response. The call runs through the SuspendRequestRunner, and
 * the API version path and payload limit come from the SessionStore's sampling entry. Any thrown
 * exception becomes an Unknown error response carrying the stack trace.
 */
package app.sdk.core

import android.content.Context
import androidx.annotation.VisibleForTesting
import config3.Endpoint
import network.result.HttpResponse
import network.result.TTPError
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ttp.orbu.sdk.constants.TTPErrorCode
import cyvidor.SampleApi

internal class RetrofitSamplingRepository(
    private val networkManager: SuspendRequestRunner,
    private val sampleApi: SampleApi,
    private val context: Context,
    private val serverConfigManager: SessionStore,
    private val appId: String
) : UploadClient {
    override suspend fun send(
        fileName: String,
        data: ByteArray,
        contentType: String,
        customHeaders: Map<String, String>
    ): HttpResponse<Unit> {
        return try {
            // A local copy of the sample is kept until the upload succeeds
            val polarisFile = PolarisFileWrapper(context.getFileStreamPath(fileName).path)
            // An existing copy is not overwritten, so a second send with the same name keeps the
            // first bytes written.
            if (!polarisFile.exists()) {
                context.openFileOutput(fileName, Context.MODE_PRIVATE)
                    .use { outputStream -> outputStream.write(data) }
            }

            // The form field is named after the file, and no part file name is given.
            val multipartBody = MultipartBody.Part.createFormData(
                fileName,
                null,
                buildRequestBody(data)
            )

            val result = networkManager.execute {
                // The endpoint is loaded inside the block handed to the runner, and a missing
                // version path falls back to 'v1'.
                val endpoint =
                    serverConfigManager.load(Endpoint.SAMPLING)
                sampleApi.send(
                    apiVersionPathParameter = endpoint.apiVersionPathParameter ?: "v1",
                    appId = appId,
                    binaryFile = multipartBody,
                    clientGeneratedId = fileName,
                    challengeHeaders = customHeaders
                )
            }

            // On an error response the local copy is kept.
            if (result is HttpResponse.ErrorResponse<*>) {
                return result
            }

            // The copy is deleted only after a non-error result.
            if (polarisFile.exists()) {
                polarisFile.delete()
            }
            result
        } catch (e: Exception) {
            // File-write and network exceptions both end up here as an error response instead of
            // being thrown.
            HttpResponse.ErrorResponse(
                error = TTPError(
                    code = TTPErrorCode.Unknown,
                    message = e.stackTraceToString()
                )
            )
        }
    }

    /**
     * Wraps the bytes as a text/plain body, then hands it to truncateBody with the sampling
     * payload limit.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildRequestBody(data: ByteArray): RequestBody {
        val original = RequestBody.create("text/plain".toMediaTypeOrNull(), data)
        // Cut to the sampling endpoint's payload limit; without one the plain text body is sent
        // whole.
        return truncateBody(
            original,
            serverConfigManager.load(Endpoint.SAMPLING).maxPayloadSizeInBytes
        ) ?: original
    }
}
