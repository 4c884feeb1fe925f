/*
 * Uploads one binary sample for an app as a multipart POST under an API version path; the two
 * overloads differ only by a masBucketId query parameter.
 */
package cyvidor

import retrofit2.Response
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SampleApi {
    /**
     * client-generated-id is required, and challengeHeaders default to none. Header values that
     * are null, such as app_version by default, are left out of the request.
     */
    @POST("{api_version_path_parameter}/apps/{app_id}/sample")
    @Multipart
    suspend fun send(
        @Path("api_version_path_parameter") apiVersionPathParameter: String,
        @Path("app_id") appId: String,
        @Part binaryFile: MultipartBody.Part,
        @Header("client-generated-id") clientGeneratedId: String,
        @HeaderMap challengeHeaders: Map<String, String> = emptyMap(),
        @Header("client_version") clientVersion: String? = "0.15.0",
        @Header("app_version") appVersion: String? = null,
        @Header("x_os") xos: String? = "android",
    ): Response<Unit>

    /**
     * masBucketId has no default and comes last, so calls that skip the defaulted headers must
     * name it; a call without it resolves to the first overload.
     */
    @POST("{api_version_path_parameter}/apps/{app_id}/sample")
    @Multipart
    suspend fun send(
        @Path("api_version_path_parameter") apiVersionPathParameter: String,
        @Path("app_id") appId: String,
        @Part binaryFile: MultipartBody.Part,
        @Header("client-generated-id") clientGeneratedId: String,
        @HeaderMap challengeHeaders: Map<String, String> = emptyMap(),
        @Header("client_version") clientVersion: String? = "0.15.0",
        @Header("app_version") appVersion: String? = null,
        @Header("x_os") xos: String? = "android",
        @Query("masBucketId") masBucketId: String
    ): Response<Unit>
}
