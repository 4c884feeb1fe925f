package cyvidor

import n42.e0_2
import q42.a_2
import q42.i_2
import q42.j_2
import q42.o
import q42.s_2
import q42.t_2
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
