/*
 * Posts a log body for one app under a given API version, with logId as a query parameter and
 * caller-built headers; a successful response carries no body.
 */
package cyvidor

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ttp.orbu.sdk.network.request.APIPutLogsDetailsBody

internal interface LogApi {
    @POST("{api_version}/apps/{app_id}/logs")
    suspend fun pushLogs(
        @HeaderMap headers: Map<String, String>,
        @Path("api_version") apiVersion: String,
        @Path("app_id") appId: String,
        @Query("logId") logId: String,
        @Body body: APIPutLogsDetailsBody
    ): Response<Unit>
}
