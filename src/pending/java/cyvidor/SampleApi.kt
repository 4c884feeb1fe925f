package cyvidor

import n42.e0_2
import okhttp3.MultipartBody
import q42.i_2
import q42.j_2
import q42.l_2
import q42.o
import q42.q_2
import q42.s_2
import q42.t_2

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
