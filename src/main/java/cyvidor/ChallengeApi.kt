/*
 * Retrofit GET for a challenge on one target resource of an app, with the API version as a path
 * segment. The client_version and x_os headers carry defaults; app_version is left out while null.
 */
package cyvidor

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import ttp.orbu.sdk.app.framework.network.request.challenge.ChallengeResponse

interface ChallengeApi {
    @GET("{api_version_path_parameter}/apps/{app_id}/challenge")
    suspend fun getChallenge(
        @Path("api_version_path_parameter") apiVersionPathParameter: String,
        @Path("app_id") appId: String,
        @Query("target_resource") targetResource: String,
        @Header("client_version") clientVersion: String? = "0.15.0",
        @Header("app_version") appVersion: String? = null,
        @Header("x_os") xos: String? = "android"
    ): Response<ChallengeResponse>
}
