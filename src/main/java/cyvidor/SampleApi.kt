package cyvidor

import retrofit2.Response as e0_2
import okhttp3.MultipartBody
import retrofit2.http.Header as i_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.Multipart as l_2
import retrofit2.http.POST as o
import retrofit2.http.Part as q_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

internal interface SampleApi {
    /**
     * Both overloads post to the same path, and only the second adds the masBucketId query.
     */
    @o("{api_version_path_parameter}/apps/{app_id}/sample")
    @l_2
    suspend fun send(
        @s_2("api_version_path_parameter") apiVersionPathParameter: String,
        @s_2("app_id") appId: String,
        @q_2 binaryFile: MultipartBody.Part,
        @i_2("client-generated-id") clientGeneratedId: String,
        @j_2 challengeHeaders: Map<String, String> = emptyMap(),
        @i_2("client_version") clientVersion: String? = "0.15.0",
        @i_2("app_version") appVersion: String? = null,
        @i_2("x_os") xos: String? = "android",
    ): e0_2<Unit>

    /**
     * masBucketId comes after defaulted parameters, so callers must name it or pass every argument
     * before it.
     */
    @o("{api_version_path_parameter}/apps/{app_id}/sample")
    @l_2
    suspend fun send(
        @s_2("api_version_path_parameter") apiVersionPathParameter: String,
        @s_2("app_id") appId: String,
        @q_2 binaryFile: MultipartBody.Part,
        @i_2("client-generated-id") clientGeneratedId: String,
        @j_2 challengeHeaders: Map<String, String> = emptyMap(),
        @i_2("client_version") clientVersion: String? = "0.15.0",
        @i_2("app_version") appVersion: String? = null,
        @i_2("x_os") xos: String? = "android",
        @t_2("masBucketId") masBucketId: String
    ): e0_2<Unit>
}
