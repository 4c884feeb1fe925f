/*
 * Uploads a sample as a multipart form part and turns any failure into a TtpErrorFailure. validate
 * reads the sampling server entry from the current configuration and derives the API version and
 * the chunk size from it, with defaults. It then builds the body and sends it through the request
 * runner. Failures of any kind are logged and rethrown.
 */
package app.sdk.core

import android.content.Context
import config3.Endpoint
import config3.GeneralConfig
import config3.ServerConfig
import config3.VersionedConfig
import network.result.HttpResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ttp.orbu.sdk.constants.TTPErrorCode
import cyvidor.SampleApi

internal class RetrofitSampleRepository(
    private val networkManager: SuspendRequestRunner,
    private val sampleApi: SampleApi,
    private val context: Context,
    private val configurationHandler: Subscribable
) : ErrorCodeValidator {
    private val tag = RetrofitSampleRepository::class.simpleName

    override suspend fun validate(sampleData: SampleData) {
        try {
            val samplingConfig = findSamplingConfig()
            val apiVersionParam = resolveVersion(samplingConfig)
            val fileBody = buildRequestBody(samplingConfig, sampleData.data.toJson())
            // The part is named after the sample id and has no file name.
            val multipartBody = MultipartBody.Part.createFormData(sampleData.id, null, fileBody)

            val response = networkManager.execute {
                sampleApi.send(
                    apiVersionParam,
                    getPackageName(context),
                    multipartBody,
                    sampleData.id,
                    sampleData.headers
                )
            }

            // An error response becomes a failure carrying its error code; any other response ends
            // the call with no result.
            if (response is HttpResponse.ErrorResponse) {
                throw ErrorCodeValidator.ValidationFailure.TtpErrorFailure(response.error.code)
            }
        } catch (exception: Throwable) {
            // A TtpErrorFailure raised above keeps its code, while any other throwable, such as a
            // network or cast error, maps to Unknown.
            val sdkException = exception as? ErrorCodeValidator.ValidationFailure.TtpErrorFailure
                ?: ErrorCodeValidator.ValidationFailure.TtpErrorFailure(TTPErrorCode.Unknown)
            val errorMessage = "Error while sending sample to server. ${sdkException.ttpError.name}. ${exception.message}"
            Logger2.logError(errorMessage, tag, exception)
            throw sdkException
        }
    }

    private fun findSamplingConfig(): ServerConfig? {
        // The cast runs inside the try in validate, so a configuration of another type ends up as
        // an Unknown failure.
        val config = configurationHandler.get() as GeneralConfig
        // This is null when no sampling endpoint is configured, and the callers then fall back to
        // their defaults.
        return config.serverConfigs.find { it.name == Endpoint.SAMPLING }
    }

    private fun resolveVersion(samplingConfig: ServerConfig?): String {
        return samplingConfig?.apiVersionPathParameter ?: "v1"
    }

    private fun buildRequestBody(samplingConfig: ServerConfig?, fileData: String): RequestBody {
        val textBody = RequestBody.create("text/plain".toMediaTypeOrNull(), fileData)
        // When truncateBody returns null, the full text body is sent.
        return truncateBody(textBody, resolveChunkSize(samplingConfig))
            ?: textBody
    }

    @Suppress("MagicNumber")
    private fun resolveChunkSize(samplingConfig: ServerConfig?): Int {
        // The chunk size is 65536 bytes unless the sampling config sets a maximum payload size.
        return samplingConfig?.maxPayloadSizeInBytes ?: 65536
    }
}
