/*
 * Posts log bodies either under a versioned per-app path with default client headers, or to one
 * fixed path with only caller-supplied headers.
 */
package cyvidor

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ttp.orbu.sdk.network.request.APIPutLogsDetailsBody

internal interface VersionedLogApi {
    @POST("{api_version_path_parameter}/apps/{app_id}/logs")
    suspend fun pushLogs(
        @Path("api_version_path_parameter") apiVersionPathParameter: String,
        @Path("app_id") appId: String,
        @Body body: APIPutLogsDetailsBody,
        @Query("logId") logId: String,
        @HeaderMap additionalHeaders: Map<String, String> = emptyMap(),
        @Header("client_version") clientVersion: String? = "0.15.0",
        @Header("app_version") appVersion: String? = null,
        @Header("x_os") xos: String? = "android"
    ): Response<Unit>


    /**
     * The path carries no API version or app id. No client_version, app_version or x_os header is
     * sent unless additionalHeaders supplies it.
     */
    @POST("20220930/logs")
    suspend fun pushLogs(
        @Body body: APIPutLogsDetailsBody,
        @Query("logId") logId: String,
        @HeaderMap additionalHeaders: Map<String, String>): Response<Unit>
}
