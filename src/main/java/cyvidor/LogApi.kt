package cyvidor

import retrofit2.Response as e0_2
import retrofit2.http.Body as a_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.POST as o
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import ttp.orbu.sdk.network.request.APIPutLogsDetailsBody

internal interface LogApi {
    /**
     * Headers are passed in whole by the caller; no client or OS headers are added here.
     */
    @o("{api_version}/apps/{app_id}/logs")
    suspend fun pushLogs(
        @j_2 headers: Map<String, String>,
        @s_2("api_version") apiVersion: String,
        @s_2("app_id") appId: String,
        @t_2("logId") logId: String,
        @a_2 body: APIPutLogsDetailsBody
    ): e0_2<Unit>
}
