package cyvidor

import retrofit2.Response as e0_2
import retrofit2.http.Body as a_2
import retrofit2.http.Header as i_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import ttp.orbu.sdk.network.request.APIPutLogsDetailsBody

internal interface VersionedLogApi {
    /**
     * Extra headers are merged with the defaulted client, app version and OS headers.
     */
    @o("{api_version_path_parameter}/apps/{app_id}/logs")
    suspend fun pushLogs(
        @s_2("api_version_path_parameter") apiVersionPathParameter: String,
        @s_2("app_id") appId: String,
        @a_2 body: APIPutLogsDetailsBody,
        @t_2("logId") logId: String,
        @j_2 additionalHeaders: Map<String, String> = emptyMap(),
        @i_2("client_version") clientVersion: String? = "0.15.0",
        @i_2("app_version") appVersion: String? = null,
        @i_2("x_os") xos: String? = "android"
    ): e0_2<Unit>


    /**
     * This overload fixes the version segment in the path and drops app_id and the default
     * headers.
     */
    @o("20220930/logs")
    suspend fun pushLogs(
        @a_2 body: APIPutLogsDetailsBody,
        @t_2("logId") logId: String,
        @j_2 additionalHeaders: Map<String, String>): e0_2<Unit>
}
