package cyvidor

import n42.e0_2
import q42.a_2
import q42.j_2
import q42.o
import q42.s_2
import q42.t_2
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
